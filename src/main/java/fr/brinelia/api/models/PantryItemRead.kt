package fr.brinelia.api.models

import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Article en stock dans le garde-manger du foyer. */
@Serializable
data class PantryItemRead(
    @SerialName("expires_at")
    val expiresAt: Instant?,
    val id: String,
    @SerialName("ingredient_id")
    val ingredientId: String,
    @SerialName("ingredient_name")
    val ingredientName: String,
    val quantity: Double?,
    val storage: PantryStorage,
    val unit: String?,
    val aisle: Aisle? = null,
    @SerialName("aisle_name")
    val aisleName: String? = "Autres",
    @SerialName("aisle_name_en")
    val aisleNameEn: String? = "Other",
    @SerialName("expiry_status")
    val expiryStatus: ExpiryStatus? = null,
    @SerialName("icon_url")
    val iconUrl: String? = null,
    @SerialName("ingredient_name_en")
    val ingredientNameEn: String? = null,
    @SerialName("stored_at")
    val storedAt: Instant? = null,
)
