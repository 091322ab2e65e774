/*
 * Lists subscription states, each carrying its wire string; the serializer maps unmatched strings
 * to unknown_default_open_api, while the companion's decode returns null on no match.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * États d'abonnement exposés par l'API.
 */
@Serializable(with = SubscriptionStateSerializer::class)
enum class SubscriptionState(val value: String) {
    none("none"),
    trialing("trialing"),
    active("active"),
    cancel_scheduled("cancel_scheduled"),
    past_due("past_due"),
    expired("expired"),
    unknown_default_open_api("unknown_default_open_api"),
    ;

    override fun toString(): String = value

    companion object {
        fun encode(`data`: Any?): String? = if (data is SubscriptionState) data.toString() else null

        /**
         * Matches the same instance or the lowercased text, so decode("ACTIVE") gives active and
         * null input gives null.
         */
        fun decode(`data`: Any?): SubscriptionState? = data?.let {
                        val normalizedEnumValue = it.toString().lowercase()
                        entries.find { (data == it || normalizedEnumValue == it.toString().lowercase()) }
        }
    }
}
