/*
 * Holds one delivery record for kotlinx.serialization, mapping snake_case keys to camelCase
 * properties and carrying its lines, status, date source and optional vendor, cart export and
 * grocery list ids.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * No property has a default, so under default Json settings every key, even for nullable fields,
 * must appear in the input or decoding fails.
 */
@Serializable
data class DeliveryRead(
    @SerialName("cart_export_id")
    val cartExportId: String?,
    @SerialName("created_at")
    val createdAt: Instant,
    @SerialName("date_confirmed")
    val dateConfirmed: Boolean,
    @SerialName("date_source")
    val dateSource: DeliveryDateSource,
    @SerialName("expected_at")
    val expectedAt: Instant,
    @SerialName("expected_until")
    val expectedUntil: Instant?,
    @SerialName("grocery_list_id")
    val groceryListId: String?,
    @SerialName("household_id")
    val householdId: String,
    val id: String,
    @SerialName("is_due")
    val isDue: Boolean,
    val lines: List<DeliveryLineRead>,
    @SerialName("received_at")
    val receivedAt: Instant?,
    val status: DeliveryStatus,
    @SerialName("vendor_id")
    val vendorId: String?,
    @SerialName("vendor_name")
    val vendorName: String?,
)
