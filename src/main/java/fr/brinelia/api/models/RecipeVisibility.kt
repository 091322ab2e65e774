package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * Who sees a recipe: everyone (public) or only the household that wrote it (private).
 */
@Serializable(with = RecipeVisibilitySerializer::class)
enum class RecipeVisibility(val value: String) {
    `public`("public"),
    `private`("private"),
    /**
     * Catch-all for strings that RecipeVisibilitySerializer does not recognise.
     */
    unknown_default_open_api("unknown_default_open_api");

    /**
     * Returns the wire value rather than the constant's name.
     */
    override fun toString(): String = value
}
