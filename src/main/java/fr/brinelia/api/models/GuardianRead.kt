/*
 * Serializable guardian entry whose two required fields map to the JSON keys display_name and
 * member_id.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GuardianRead(
    @SerialName("display_name") val displayName: String,
    @SerialName("member_id") val memberId: String,
)
