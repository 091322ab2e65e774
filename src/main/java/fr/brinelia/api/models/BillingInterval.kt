/*
 * Billing intervals whose toString returns the stored wire string; encode gives null for
 * non-BillingInterval input, and decode matches case-insensitively.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = BillingIntervalSerializer::class)
enum class BillingInterval(val value: String) {
    month("month"),
    year("year"),

    unknown_default_open_api("unknown_default_open_api");
    override fun toString(): String  = value
    companion object {
        fun encode(data: Any?): String? = if (data is BillingInterval) "$data" else null
        fun decode(data: Any?): BillingInterval? = data?.let {
            val key = "$it".lowercase()
            // For example, decode("YEAR") lowercases its input to "year" and matches year; a
            // string that matches no entry gives null.
            BillingInterval.entries.firstOrNull { it == data || "$it".lowercase() == key }
        }
    }
}
