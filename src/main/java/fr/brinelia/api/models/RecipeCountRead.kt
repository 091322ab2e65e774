/*
 * Serializable holder for a single integer count, read under the key "count".
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecipeCountRead(

    @SerialName(value = "count") val count: kotlin.Int

)
