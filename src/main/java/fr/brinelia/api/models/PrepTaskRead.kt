/*
 * Holds one prep task decoded from snake_case JSON: an ingredient, the meals it serves, a kind
 * read through a custom serializer, and an optional note, quantity and unit.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The default of null lets payloads without "ingredient_name_en" still decode, while under default
 * Json settings the note, quantity and unit keys must be present, though each may be null.
 */
@Serializable
data class PrepTaskRead(
    @SerialName("for_meals") val forMeals: List<MealRefRead>,
    @SerialName("ingredient_id") val ingredientId: String,
    @SerialName("ingredient_name") val ingredientName: String,
    @Serializable(with = PrepTaskKindSerializer::class) val kind: PrepTaskKind,
    val note: String?,
    val quantity: Double?,
    val unit: String?,
    @SerialName("ingredient_name_en") val ingredientNameEn: String? = null,
)
