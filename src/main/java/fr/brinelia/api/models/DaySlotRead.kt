/*
 * Decodes one planned day from snake_case JSON keys, with custom serializers for the weekday and
 * meal slot.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When is_free or meal_slot is missing, decoding falls back to false and null. The other keys have
 * no defaults, so they must be present, though meal may be null.
 */
@Serializable
data class DaySlotRead(
    @SerialName("date") val date: LocalDate,
    @SerialName("day_of_week") @Serializable(with = DayOfWeekSerializer::class) val dayOfWeek: DayOfWeek,
    @SerialName("max_minutes") val maxMinutes: Int,
    @SerialName("meal") val meal: SlotMealRead?,
    @SerialName("servings") val servings: Int,
    @SerialName("is_free") val isFree: Boolean? = false,
    @SerialName("meal_slot") @Serializable(with = MealSlotSerializer::class) val mealSlot: MealSlot? = null,
)
