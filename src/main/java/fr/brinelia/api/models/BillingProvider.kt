/*
 * Lists the billing providers, each with its wire string, which toString returns. The companion
 * turns values into enum entries and back, and BillingProviderSerializer handles serialization.
 */
package fr.brinelia.api.models

import java.util.Locale
import kotlinx.serialization.Serializable

/**
 * 
 *
 * Values: apple,google,stripe,unknown_default_open_api
 */
@Serializable(BillingProviderSerializer::class)
enum class BillingProvider(val value: String) {
    apple("apple"),
    google("google"),
    stripe("stripe"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        fun encode(data: Any?): String? = (data as? BillingProvider)?.toString()
        /**
         * The match ignores case, so "STRIPE" gives stripe. Null or unmatched input gives null,
         * not unknown_default_open_api.
         */
        fun decode(data: Any?): BillingProvider? = data?.toString()?.lowercase(Locale.ROOT)?.let { value -> 
            BillingProvider.entries.find { data == it || it.toString().lowercase(Locale.ROOT) == value }
        }
    }
}
