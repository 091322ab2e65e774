/*
 * Serializable holder for one required string field, serialized under the key detail.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageRead(

    @SerialName(value = "detail") val detail: kotlin.String

)
