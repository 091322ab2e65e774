/*
 * Holds the same optional fields as PantryItemCreate, but has no ingredient_id.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Every field defaults to null, so a body that leaves out a key decodes with that field null.
 */
@Serializable
data class PantryItemUpdate(
    @SerialName("expires_at") val expiresAt: Instant? = null,
    @SerialName("quantity") val quantity: Double? = null,
    @SerialName("storage") @Serializable(with = PantryStorageSerializer::class) val storage: PantryStorage? = null,
    @SerialName("unit") val unit: String? = null,
)
