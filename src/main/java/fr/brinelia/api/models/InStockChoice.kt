/*
 * Enumerates in-stock choices, each tied to a wire string and serialized through
 * InStockChoiceSerializer, with companion helpers converting loosely typed values.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = InStockChoiceSerializer::class)
enum class InStockChoice(val value: String) {
    replace("replace"),
    skip("skip"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        fun encode(value: kotlin.Any?): String? = if (value is InStockChoice) "$value" else null

        /**
         * Matches either the constant itself or its case-insensitive string, so "SKIP" gives skip,
         * while unmatched input gives null.
         */
        fun decode(value: kotlin.Any?): fr.brinelia.api.models.InStockChoice? = values().firstOrNull { value == it || value?.toString()?.lowercase() == it.toString().lowercase() }
    }
}
