/*
 * Serializable logout body whose optional refresh token uses the JSON key refresh_token.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogoutRequest(@SerialName("refresh_token") val refreshToken: String? = null)
