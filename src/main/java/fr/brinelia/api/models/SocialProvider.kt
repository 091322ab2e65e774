/*
 * Enum of social providers whose string value is its wire form, handled by
 * SocialProviderSerializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = SocialProviderSerializer::class)
enum class SocialProvider(val value: String) {
    google("google"),
    apple("apple"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        fun encode(data: Any?): String? = (data as? SocialProvider)?.toString()
        /**
         * Accepts the constant itself or its string in any case, so "Google" yields google; null
         * or no match returns null.
         */
        fun decode(data: Any?): SocialProvider? = data?.let { value ->
            values().firstOrNull { it == value || it.toString().lowercase() == value.toString().lowercase() }
        }
    }
}
