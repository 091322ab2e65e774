/*
 * Lists recipe import error codes with their wire strings; JSON goes through
 * RecipeImportErrorSerializer, while encode and decode convert untyped values.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = RecipeImportErrorSerializer::class)
enum class RecipeImportError(val value: String) {
    coming_soon(value = "coming_soon"),
    unreachable(value = "unreachable"),
    no_recipe(value = "no_recipe"),
    unavailable(value = "unavailable"),
    unknown_default_open_api(value = "unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        /**
         * Any input that is not a RecipeImportError yields null.
         */
        fun encode(data: Any?): String? = if (data is RecipeImportError) data.toString() else null

        fun decode(data: Any?): RecipeImportError? {
            if (data == null) return null
            val lower = (data.toString()).lowercase()
            // Matching ignores case, so "NO_RECIPE" gives no_recipe; input that matches no entry
            // gives null.
            return entries.firstOrNull { data == it || lower == it.toString().lowercase() }
        }
    }
}
