/*
 * Pairs a date with five nullable nutrient numbers, mapping snake_case serialized keys onto
 * camelCase properties.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any nutrient value may be null, but date cannot be.
 */
@Serializable
data class NutritionDayRead(
    val calories: Double?,
    @SerialName("carbs_g") val carbsG: Double?,
    val date: LocalDate,
    @SerialName("fat_g") val fatG: Double?,
    @SerialName("fiber_g") val fiberG: Double?,
    @SerialName("protein_g") val proteinG: Double?,
)
