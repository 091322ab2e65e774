/*
 * Serializable item answer keyed by pantry_item_id, with outcome converted by
 * PantryOutcomeSerializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the id is required when decoding, and omitted fields decode as null.
 */
@Serializable
data class PantryCheckItemAnswer(
    @SerialName("pantry_item_id") val pantryItemId: String,
    @Serializable(with = PantryOutcomeSerializer::class)
    val outcome: PantryOutcome? = null,
    val quantity: Double? = null,
    @SerialName("seen_quantity") val seenQuantity: Double? = null
)
