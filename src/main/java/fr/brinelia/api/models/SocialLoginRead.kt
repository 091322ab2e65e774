/*
 * Holds the token pair and expiry returned by a social login, decoded from snake_case JSON keys.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SocialLoginRead(
    @SerialName("access_token") val accessToken: String,
    @SerialName("account_created") val accountCreated: Boolean,
    @SerialName("expires_in") val expiresIn: Int,
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("token_type") val tokenType: String? = "bearer",
)
