/*
 * Describes one receipt line proposed for the pantry as a serializable model, pairing the name
 * detected on the receipt with an optional matched ingredient, quantity, unit, euro price and
 * storage place.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Confidence and storage are encoded by their own serializers, and snake_case keys map onto
 * properties through SerialName.
 */
@Serializable
data class ReceiptProposalRead(
    @Serializable(ConfidenceSerializer::class) val confidence: Confidence,
    @SerialName("detected_name") val detectedName: String,
    @SerialName("ingredient_id") val ingredientId: String?,
    @SerialName("ingredient_name") val ingredientName: String?,
    val label: String,
    @SerialName("price_eur") val priceEur: Double?,
    val quantity: Double?,
    @Serializable(PantryStorageSerializer::class) val storage: PantryStorage,
    val unit: String?,
    // Optional in the payload; left out when null.
    @SerialName("ingredient_name_en") val ingredientNameEn: String? = null,
)
