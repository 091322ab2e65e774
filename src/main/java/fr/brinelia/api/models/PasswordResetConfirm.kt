/*
 * Pairs a code with a new password, serialized under key new_password.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PasswordResetConfirm(
    val code: String,
    @SerialName("new_password") val newPassword: String,
)
