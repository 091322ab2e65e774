/*
 * Holds one pantry event as decoded by kotlinx.serialization, mapping snake_case keys to
 * properties and reading outcome through PantryOutcomeSerializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Only ingredientNameEn has a default, so under default Json settings it alone may be missing from
 * the input.
 */
@Serializable
data class PantryEventRead(
    @SerialName("created_at") val createdAt: Instant,
    val id: String,
    @SerialName("ingredient_id") val ingredientId: String?,
    @SerialName("ingredient_name") val ingredientName: String,
    @Serializable(with = PantryOutcomeSerializer::class) val outcome: PantryOutcome,
    val quantity: Double?,
    val source: String,
    val unit: String?,
    @SerialName("ingredient_name_en") val ingredientNameEn: String? = null,
)
