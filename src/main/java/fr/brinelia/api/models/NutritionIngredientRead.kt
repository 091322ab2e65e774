/*
 * Describes one ingredient record read from JSON, mapping snake_case keys onto Kotlin properties.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only name_en has a default, so under default Json settings it alone may be missing from the
 * input.
 */
@Serializable
data class NutritionIngredientRead(
    @SerialName("ingredient_id") val ingredientId: String,
    @SerialName("name_fr") val nameFr: String,
    val quantity: Double?,
    val unit: String?,
    @SerialName("name_en") val nameEn: String? = null,
)
