/*
 * Holds the JSON body for creating a pantry entry, mapping each camelCase property to the
 * snake_case key named in its SerialName.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Only ingredient_id is required; a missing optional key decodes as null, and storage uses
 * PantryStorageSerializer.
 */
@Serializable
data class PantryItemCreate(
    @SerialName("ingredient_id") val ingredientId: String,
    @SerialName("expires_at") val expiresAt: Instant? = null,
    @SerialName("quantity") val quantity: Double? = null,
    @SerialName("storage") @Serializable(with = PantryStorageSerializer::class) val storage: PantryStorage? = null,
    @SerialName("unit") val unit: String? = null,
)
