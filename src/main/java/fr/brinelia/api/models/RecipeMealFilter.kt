/*
 * Defines the meal filter choices as an enum whose wire text lives in value and is bound to
 * RecipeMealFilterSerializer. toString returns that text, so the companion's encode and decode
 * both work on the same strings that the serializer reads and writes.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = RecipeMealFilterSerializer::class)
enum class RecipeMealFilter(val value: String) {
    breakfast("breakfast"),
    lunch("lunch"),
    dinner("dinner"),
    snack("snack"),
    dessert("dessert"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        /**
         * Converts the provided [data] to a [String]
         */
        fun encode(data: Any?): String? = if (data is RecipeMealFilter) "$data"
        else null

        /**
         * Returns a valid [RecipeMealFilter] for [data]
         */
        fun decode(data: Any?): RecipeMealFilter? =
            data?.let {
                // decode lowercases both the input and each entry's text, so "DINNER" resolves to
                // dinner. Input that matches no entry returns null, not unknown_default_open_api.
                val normalizedData = "$it".lowercase()
                RecipeMealFilter.entries.firstOrNull { it == data || "$it".lowercase() == normalizedData }
            }
    }
}
