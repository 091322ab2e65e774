/*
 * Defines the recipe origin values as an enum with its wire text in value, bound to
 * RecipeSourceTypeSerializer. toString returns value, so encode emits that text and decode matches
 * input against it.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = RecipeSourceTypeSerializer::class)
enum class RecipeSourceType(val value: String) {
    ai_batch("ai_batch"),
    user_authored("user_authored"),
    imported("imported"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        /**
         * Converts the provided [data] to a [String]
         */
        fun encode(data: Any?): String? = if (data is RecipeSourceType) "$data"
        else null

        /**
         * Returns a valid [RecipeSourceType] for [data]
         */
        fun decode(data: Any?): RecipeSourceType? =
            data?.let {
                val normalizedData = "$it".lowercase()
                // Entries match by identity or by lowercased text, so "AI_BATCH" gives ai_batch.
                // Null input and unmatched text both return null.
                RecipeSourceType.entries.firstOrNull { it == data || "$it".lowercase() == normalizedData }
            }
    }
}
