/*
 * Enum of confidence levels whose toString returns the wire string; JSON goes through
 * ConfidenceSerializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = ConfidenceSerializer::class)
enum class Confidence(val value: String) {
    high("high"),
    medium("medium"),
    low("low"),
    unknown_default_open_api("unknown_default_open_api"),;

    override fun toString(): String = value

    companion object {

        fun encode(data: kotlin.Any?): kotlin.String? = if (data is Confidence) "$data" else null

        /**
         * Case-insensitive match, so "High" gives high; null or unmatched input gives null.
         */
        fun decode(data: kotlin.Any?): Confidence? = data?.let {
            val normalizedValue = "$it".lowercase()
            values().firstOrNull { value ->
                it === value || normalizedValue == "${value}".lowercase()
            }
        }
    }
}
