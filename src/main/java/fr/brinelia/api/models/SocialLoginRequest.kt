/*
 * Serializable social-login payload with a required token and an optional display name under the
 * key display_name.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SocialLoginRequest(
    val token: String,
    @SerialName("display_name") val displayName: String? = null
)
