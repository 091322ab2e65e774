/*
 * Defines the nutrition goal choices as an enum carrying its wire text in value, serialized
 * through RecipeNutritionGoalSerializer. Because toString returns value, encode yields that text
 * and decode compares against it.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = RecipeNutritionGoalSerializer::class)
enum class RecipeNutritionGoal(val value: String) {
    high_protein("high_protein"),
    low_calorie("low_calorie"),
    high_fiber("high_fiber"),
    balanced("balanced"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        /**
         * Converts the provided [data] to a [String]
         */
        fun encode(data: Any?): String? = if (data is RecipeNutritionGoal) "$data"
        else null

        /**
         * Returns a valid [RecipeNutritionGoal] for [data]
         */
        fun decode(data: Any?): RecipeNutritionGoal? =
            data?.let {
                val normalizedData = "$it".lowercase()
                // An entry matches either by identity or by case-insensitive text, so passing
                // high_fiber itself or "HIGH_FIBER" both give high_fiber. A null argument or
                // unmatched text returns null.
                RecipeNutritionGoal.entries.firstOrNull { it == data || "$it".lowercase() == normalizedData }
            }
    }
}
