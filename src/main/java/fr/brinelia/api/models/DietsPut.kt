/*
 * Carries diet type ids under diet_type_ids; a missing key decodes to null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DietsPut (

    @SerialName(value = "diet_type_ids")
    val dietTypeIds: kotlin.collections.List<kotlin.String>? = null

)
