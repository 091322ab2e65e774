package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * Why part of an XP award was given; the values are the ones ProfileTexts.xpLine words.
 */
@Serializable(with = XpLineCodeSerializer::class)
enum class XpLineCode(val value: String) {
    recipe_completed("recipe_completed"),
    recipe_cap("recipe_cap"),
    week_five_meals("week_five_meals"),
    first_recipe("first_recipe"),
    seasonal_recipe("seasonal_recipe"),
    new_recipe("new_recipe"),
    leftover_night("leftover_night"),
    no_extra_purchase("no_extra_purchase"),
    near_expiry("near_expiry"),
    new_cuisine("new_cuisine"),
    hard_recipe("hard_recipe"),
    imported_recipe("imported_recipe"),

    // Default case for unknown enum values.
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value
}
