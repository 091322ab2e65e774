/*
 * Holds one grocery list item decoded with kotlinx.serialization, mapping snake_case JSON keys to
 * camelCase properties; the aisle is read through AisleSerializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default Json settings, properties without a default, including nullable ones such as notes,
 * must be present. Defaults apply only when a key is absent, so an explicit null aisle_name stays
 * null rather than becoming "Autres".
 */
@Serializable
data class GroceryItemRead(
    @SerialName("category_id") val categoryId: String?,
    val id: String,
    @SerialName("ingredient_id") val ingredientId: String?,
    @SerialName("is_checked") val isChecked: Boolean,
    @SerialName("name_fr") val nameFr: String,
    val notes: String?,
    val quantity: Double?,
    val unit: String?,
    @Serializable(with = AisleSerializer::class) val aisle: Aisle? = null,
    @SerialName("aisle_name") val aisleName: String? = "Autres",
    @SerialName("aisle_name_en") val aisleNameEn: String? = "Other",
    @SerialName("icon_url") val iconUrl: String? = null,
    @SerialName("is_removed") val isRemoved: Boolean? = false,
    @SerialName("manual_quantity") val manualQuantity: Double? = null,
    @SerialName("moved_to_fridge") val movedToFridge: Boolean? = false,
    @SerialName("name_en") val nameEn: String? = null,
    @SerialName("purchased_quantity") val purchasedQuantity: Double? = null
)
