package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = SubscriptionTierSerializer::class)
enum class SubscriptionTier(val value: String) {
    free("free"),
    premium("premium"),
    enterprise("enterprise"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        /**
         * Returns the string value of [data] if it is a [SubscriptionTier], or `null` otherwise.
         */
        fun encode(data: Any?): String? = if (data is SubscriptionTier) data.toString() else null

        /**
         * Returns a [SubscriptionTier] for the given value, or `null` if [data] is not a valid value.
         */
        fun decode(data: Any?): SubscriptionTier? {
            if (data == null) return null
            val normalized = data.toString().lowercase()
            // An enum instance matches itself; other input matches case-insensitively, so
            // "PREMIUM" gives premium. No match yields null, not unknown_default_open_api.
            return entries.find { it == data || it.toString().lowercase() == normalized }
        }
    }
}
