/*
 * Serializable invitation view with role, status and instants mapped from snake_case keys
 * created_at and expires_at.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class InvitationRead (
    @SerialName(value = "created_at")
    val createdAt: Instant,

    @SerialName(value = "expires_at")
    val expiresAt: Instant,

    val id: String,

    val role: InvitableRole,

    val status: InvitationStatus
)
