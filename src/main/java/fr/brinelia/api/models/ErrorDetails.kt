package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Per-domain optional fields, kept as one flat permissive model where every
 * field may be absent.
 */
@Serializable
public data class ErrorDetails(
    val days: List<@Serializable(with = DayOfWeekSerializer::class) DayOfWeek>? = null,
    @SerialName("delivery_id") val deliveryId: String? = null,
    val errors: List<FieldError>? = null,
    @SerialName("leftover_ids") val leftoverIds: List<String>? = null,
    @SerialName("minimum_version") val minimumVersion: String? = null,
    val nights: List<LocalDate>? = null,
    @SerialName("pantry_item_ids") val pantryItemIds: List<String>? = null,
    @SerialName("store_url") val storeUrl: String? = null,
)
