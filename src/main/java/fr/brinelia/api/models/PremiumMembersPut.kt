/*
 * Request body carrying member IDs, serialized under key member_ids.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PremiumMembersPut (
    @SerialName(value = "member_ids")
    val memberIds: List<String>
)
