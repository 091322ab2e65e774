/*
 * Enumerates the accepted wire strings; toString returns each entry's string, which
 * PremiumViaSerializer writes and decode compares against.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = PremiumViaSerializer::class)
enum class PremiumVia(val value: String) {

    individual("individual"),

    household("household"),

    beta("beta"),

    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String =
        value

    companion object {
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is PremiumVia) "$data" else null
        /**
         * Matches the entry itself or its string ignoring case, so "Beta" gives beta; null or no
         * match gives null.
         */
        fun decode(data: kotlin.Any?): PremiumVia? = data?.let {
            val normalizedValue = "$it".lowercase()
            PremiumVia.entries.firstOrNull { value ->
                it == value || normalizedValue == "$value".lowercase()
            }
        }
    }

}
