/*
 * Serializable record of cooked dates under a month string, with optional meal details.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because cookedMeals defaults to null, JSON without "cooked_meals" still decodes.
 */
@Serializable
data class HouseholdActivityRead(
    @SerialName("cooked_days")
    val cookedDays: List<LocalDate>,
    val month: String,
    @SerialName("cooked_meals")
    val cookedMeals: List<CookedMealRead>? = null
)
