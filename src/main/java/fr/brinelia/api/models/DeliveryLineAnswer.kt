package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Un ligne de livraison.*/
@Serializable
data class DeliveryLineAnswer(
    @SerialName("line_id") val lineId: String,
    val quantity: Double? = null,
    val received: Boolean? = true,
    @Serializable(with = PantryStorageSerializer::class) val storage: PantryStorage? = null,
)
