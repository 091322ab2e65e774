package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One ingredient line of a recipe. quantity is for the recipe's own servings and scales with
 * them unless scaling_mode is "fixed"; without a quantity, quantity_text_fr says it in words.
 * line_key names the line for steps and substitutions.
 */
@Serializable
data class RecipeIngredientRead(
    @SerialName("ingredient_id") val ingredientId: String,
    @SerialName("is_optional") val isOptional: Boolean,
    @SerialName("name_fr") val nameFr: String,
    val quantity: Double?,
    val unit: String,
    @SerialName("icon_url") val iconUrl: String? = null,
    @SerialName("line_key") val lineKey: String? = null,
    @SerialName("name_en") val nameEn: String? = null,
    @SerialName("quantity_text_fr") val quantityTextFr: String? = null,
    @SerialName("scaling_mode") val scalingMode: String? = null,
)
