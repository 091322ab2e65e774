/*
 * Describes one meal in a preview as JSON, with the date written as an ISO-8601 string and
 * snake_case keys for the recipe and accompaniment.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If accompaniment_key or slot is missing from the input, it decodes as null.
 */
@Serializable
data class PreviewMeal(
    @Serializable(with = LocalDateSerializer::class) val date: LocalDate,
    @SerialName("recipe_id") val recipeId: String,
    @SerialName("accompaniment_key") val accompanimentKey: String? = null,
    @Serializable(with = MealSlotSerializer::class) val slot: MealSlot? = null,
)
