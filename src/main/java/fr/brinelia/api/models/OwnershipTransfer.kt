/*
 * Carries one member identifier, serialized under the JSON key member_id.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OwnershipTransfer(
    @SerialName("member_id") val memberId: String,
)
