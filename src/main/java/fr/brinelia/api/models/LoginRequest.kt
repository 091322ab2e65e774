/*
 * Serializable login body; both email and password are required non-null strings.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(val email: String, val password: String)
