/*
 * Models one delivery line decoded with kotlinx.serialization, mapping snake_case JSON keys to
 * properties, reading dates as ISO-8601 strings and storage through PantryStorageSerializer.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default decoding settings, keys for properties without a default, nullable ones such as
 * quantity included, must be present, while the last six may be absent and then become false or
 * null.
 */
@Serializable
data class DeliveryLineRead(
    @SerialName("grocery_item_id") val groceryItemId: String?,
    val id: String,
    @SerialName("ingredient_id") val ingredientId: String,
    @SerialName("name_fr") val nameFr: String,
    val quantity: Double?,
    val received: Boolean?,
    @Serializable(PantryStorageSerializer::class) val storage: PantryStorage,
    val unit: String?,
    @SerialName("freeze_suggested") val freezeSuggested: Boolean? = false,
    val incompatible: Boolean? = false,
    @SerialName("name_en") val nameEn: String? = null,
    @SerialName("needed_on") @Serializable(LocalDateSerializer::class) val neededOn: LocalDate? = null,
    val packs: Int? = null,
    @SerialName("use_by") @Serializable(LocalDateSerializer::class) val useBy: LocalDate? = null,
)
