package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The token pair that login, refresh and a password change answer with; expires_in is the access
 * token's lifetime in seconds.
 */
@Serializable
data class TokenPairRead(
    @SerialName("access_token") val accessToken: String,
    @SerialName("expires_in") val expiresIn: Long,
    @SerialName("refresh_token") val refreshToken: String,
)
