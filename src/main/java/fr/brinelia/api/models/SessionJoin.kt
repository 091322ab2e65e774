/*
 * Pairs an invitation code with a member id, serialized under the key member_id.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SessionJoin (
    val code: String,
    @SerialName(value = "member_id") val memberId: String
)
