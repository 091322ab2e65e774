/*
 * Serializable record of a new invitation's code, id, role and expiry, read from key expires_at.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class InvitationCreated (
    val code: String,

    @SerialName(value = "expires_at")
    val expiresAt: Instant,

    val id: String,

    val role: InvitableRole
)
