/*
 * Holds one email string, serialized by kotlinx under key email.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class PasswordResetRequest(val email: String)
