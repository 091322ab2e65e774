package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Une ligne extraite du scan — match trouvé ou proposition de création. */
@Serializable
data class ScanProposalRead(
    val confidence: Confidence,
    @SerialName("detected_name") val detectedName: String,
    @SerialName("ingredient_id") val ingredientId: String?,
    @SerialName("ingredient_name") val ingredientName: String?,
    val quantity: Double?,
    @Serializable(with = PantryStorageSerializer::class)
    val storage: PantryStorage,
    val unit: String?,
    @SerialName("in_stock") val inStock: List<PantryItemRead>? = null,
    @SerialName("ingredient_name_en") val ingredientNameEn: String? = null,
)
