/*
 * Holds one row of per-meal-type nutrition averages as read from JSON, with snake_case keys mapped
 * onto Kotlin properties.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each average may be null, while count is required; mealType goes through
 * JournalMealTypeSerializer rather than the default enum encoding.
 */
@Serializable
data class MealTypeAverageRead(
    
    @SerialName(value = "avg_calories")
    val avgCalories: Double?,
    
    @SerialName(value = "avg_carbs_g")
    val avgCarbsG: Double?,
    
    @SerialName(value = "avg_fat_g")
    val avgFatG: Double?,
    
    @SerialName(value = "avg_fiber_g")
    val avgFiberG: Double?,
    
    @SerialName(value = "avg_protein_g")
    val avgProteinG: Double?,
    
    @SerialName(value = "count")
    val count: Int,
    
    @SerialName(value = "meal_type")
    @Serializable(with = JournalMealTypeSerializer::class) 
    val mealType: JournalMealType?
    
)
