/*
 * Holds one household's statistics for a date range as a kotlinx.serialization model, mapping the
 * snake_case JSON keys to Kotlin properties.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, the eleven properties without defaults, including the nullable
 * completionRate, must appear in the input. The later seven may be absent and take their defaults.
 * An explicit null still overrides them, so "leftovers_eaten": null decodes to null, not 0.
 */
@Serializable
data class HouseholdStatsRead(
    @SerialName("co2_avoided_g") val co2AvoidedG: Double,
    @SerialName("completion_rate") val completionRate: Double?,
    @SerialName("eur_saved") val eurSaved: Double,
    @SerialName("household_id") val householdId: String,
    @SerialName("meals_cooked") val mealsCooked: Int,
    @SerialName("meals_planned") val mealsPlanned: Int,
    @SerialName("meals_without_cost") val mealsWithoutCost: Int,
    @SerialName("period_end") val periodEnd: LocalDate,
    @SerialName("period_start") val periodStart: LocalDate,
    @SerialName("savings_are_partial") val savingsArePartial: Boolean,
    @SerialName("waste_avoided_g") val wasteAvoidedG: Double,
    @SerialName("estimates_are_approximate") val estimatesAreApproximate: Boolean? = true,
    @SerialName("food_waste_rate") val foodWasteRate: Double? = null,
    @SerialName("leftover_waste_rate") val leftoverWasteRate: Double? = null,
    @SerialName("leftovers_eaten") val leftoversEaten: Int? = 0,
    @SerialName("leftovers_thrown") val leftoversThrown: Int? = 0,
    @SerialName("pantry_items_eaten") val pantryItemsEaten: Int? = 0,
    @SerialName("pantry_items_thrown") val pantryItemsThrown: Int? = 0,
)
