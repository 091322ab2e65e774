/*
 * Models a product analysis payload for kotlinx.serialization, mapping snake_case keys to
 * camelCase properties.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the seven properties has a default, so decoding fails when any key is missing.
 */
@Serializable
public data class ProductAnalysisRead(
    public val alternatives: List<AlternativeRead>,
    public val attribution: String,
    @SerialName("nutrition_analysis")
    public val nutritionAnalysis: NutritionAnalysis,
    @SerialName("personal_analysis")
    public val personalAnalysis: PersonalAnalysis,
    public val product: ProductHeader,
    public val recipes: List<RecipeCard>,
    @SerialName("recipes_total")
    public val recipesTotal: Int,
)
