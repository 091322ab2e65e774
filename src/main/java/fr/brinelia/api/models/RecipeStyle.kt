/*
 * Lists the recipe styles, each with the exact string used in JSON; toString returns that string,
 * so both string templates and encode produce it.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = RecipeStyleSerializer::class)
public enum class RecipeStyle(public val value: String) {

    simple("simple"),
    varied("varied"),
    love_cooking("love_cooking"),
    mix("mix"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    public companion object {
        /**
         * Returns null for anything that is not a RecipeStyle, null included.
         */
        public fun encode(data: kotlin.Any?): String? = when (data) {
            is RecipeStyle -> "$data"
            else -> null
        }

        /** Matches either the entry itself or its value, ignoring case. */
        public fun decode(data: kotlin.Any?): RecipeStyle? = data?.let {
            // Both sides are lowercased, so decode("Love_Cooking") gives love_cooking; unmatched
            // or null input gives null, not the fallback entry.
            val normalizedData = "$it".lowercase()
            RecipeStyle.entries.firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
