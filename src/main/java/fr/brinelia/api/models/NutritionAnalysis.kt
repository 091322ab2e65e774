/*
 * Carries one product's nutrition analysis as decoded by kotlinx.serialization, mapping snake_case
 * JSON keys to properties, with nutrient values per 100 g plus additive and nutrient-level lists.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings every key must be present, nullable
 * ones included; the grade is decoded through NutriScoreGradeSerializer.
 */
@Serializable
data class NutritionAnalysis(
    val additives: List<AdditiveRead>,
    @SerialName("additives_level") val additivesLevel: String,
    @SerialName("carbs_g_100g") val carbsG100g: Double?,
    @SerialName("energy_kcal_100g") val energyKcal100g: Double?,
    @SerialName("fat_g_100g") val fatG100g: Double?,
    @SerialName("fiber_g_100g") val fiberG100g: Double?,
    @SerialName("ingredients_text") val ingredientsText: String?,
    val levels: List<NutrientLevelRead>,
    @SerialName("nova_group") val novaGroup: Int?,
    @SerialName("nutri_score_grade") @Serializable(with = NutriScoreGradeSerializer::class) val nutriScoreGrade: NutriScoreGrade?,
    @SerialName("protein_g_100g") val proteinG100g: Double?,
    @SerialName("salt_g_100g") val saltG100g: Double?,
    @SerialName("saturated_fat_g_100g") val saturatedFatG100g: Double?,
    val score: Double?,
    @SerialName("sugars_g_100g") val sugarsG100g: Double?
)
