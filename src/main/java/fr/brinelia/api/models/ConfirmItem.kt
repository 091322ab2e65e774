/*
 * Holds one ingredient's confirmation as a kotlinx-serializable record whose JSON keys are
 * snake_case.
 */
package fr.brinelia.api.models

import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only ingredient_id is required; the other fields default to null, so absent keys decode as null,
 * and ifInStock and storage use their own custom serializers.
 */
@Serializable
data class ConfirmItem(
    @SerialName("ingredient_id") val ingredientId: String,
    @SerialName("expires_at") val expiresAt: Instant? = null,
    @Serializable(with = InStockChoiceSerializer::class)
    @SerialName("if_in_stock") val ifInStock: InStockChoice? = null,
    val quantity: Double? = null,
    @Serializable(with = PantryStorageSerializer::class)
    val storage: PantryStorage? = null,
    val unit: String? = null,
)
