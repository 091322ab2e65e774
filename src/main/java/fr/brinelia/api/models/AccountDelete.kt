/*
 * Serializable payload holding a password or a social provider with its token; each defaults to
 * null, so any may be omitted.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountDelete(
    @SerialName("password") val password: String? = null,
    @SerialName("provider") val provider: SocialProvider? = null,
    @SerialName("provider_token") val providerToken: String? = null,
)
