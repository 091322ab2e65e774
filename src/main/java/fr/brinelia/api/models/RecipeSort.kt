/*
 * Defines the recipe sort orders as an enum whose wire text is held in value and serialized via
 * RecipeSortSerializer. toString returns value, so string templates and encode output equal the
 * serialized form.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = RecipeSortSerializer::class)
enum class RecipeSort(val value: String) {
    relevance("relevance"),
    time("time"),
    missing("missing"),
    favourites("favourites"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        /**
         * Converts the provided [data] to a [String]
         */
        fun encode(data: Any?): String? = if (data is RecipeSort) "$data"
        else null

        /**
         * Returns a valid [RecipeSort] for [data]
         */
        fun decode(data: Any?): RecipeSort? =
            data?.let {
                val normalizedData = "$it".lowercase()
                // decode is case-insensitive: "Time" gives time. For input with no match it
                // returns null, whereas the serializer substitutes unknown_default_open_api.
                RecipeSort.entries.firstOrNull { it == data || "$it".lowercase() == normalizedData }
            }
    }
}
