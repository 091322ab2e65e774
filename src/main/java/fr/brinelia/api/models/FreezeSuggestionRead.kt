/*
 * Holds one suggested item to freeze, linking an ingredient to its pantry item; JSON keys are
 * snake_case through SerialName.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the English name has a default value, null.
 */
@Serializable
data class FreezeSuggestionRead(
    @SerialName("ingredient_id") val ingredientId: String,
    @SerialName("ingredient_name") val ingredientName: String,
    @SerialName("pantry_item_id") val pantryItemId: String,
    val quantity: Double?,
    val unit: String?,
    @SerialName("ingredient_name_en") val ingredientNameEn: String? = null,
)
