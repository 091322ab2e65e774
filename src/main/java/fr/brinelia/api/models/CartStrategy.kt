/*
 * Enum of cart strategies whose toString returns the wire string, so encode yields it; JSON goes
 * through CartStrategySerializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = CartStrategySerializer::class)
enum class CartStrategy(val value: String) {
    deeplink("deeplink"),
    api("api"),
    script("script"),
    manual("manual"),
    unknown_default_open_api("unknown_default_open_api"),;

    override fun toString(): String = value

    companion object {

        fun encode(data: kotlin.Any?): kotlin.String? = if (data is CartStrategy) "$data" else null

        /**
         * Matches case-insensitively, so "API" gives api; unmatched input gives null, not
         * unknown_default_open_api.
         */
        fun decode(data: kotlin.Any?): CartStrategy? = data?.let {
            val normalizedValue = "$it".lowercase()
            values().firstOrNull { value ->
                it === value || normalizedValue == "${value}".lowercase()
            }
        }
    }
}
