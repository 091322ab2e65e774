/*
 * Carries an invitation's code, id and expiry instant, with the expiry mapped to the serialized
 * name expires_at.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class SessionInvitationCreated (
    val code: String,
    @SerialName(value = "expires_at") val expiresAt: Instant,
    val id: String
)
