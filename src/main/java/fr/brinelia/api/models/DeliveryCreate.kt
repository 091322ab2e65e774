/*
 * A serializable record of an export id, date source, expected time window and slot text, read and
 * written under snake_case keys; every field is optional.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Omitted keys decode to null. The date source goes through DeliveryDateSourceSerializer, so an
 * unrecognised string becomes unknown_default_open_api rather than failing.
 */
@Serializable
data class DeliveryCreate(
    @SerialName(value = "cart_export_id") val cartExportId: String? = null,
    @SerialName(value = "date_source") val dateSource: DeliveryDateSource? = null,
    @SerialName(value = "expected_at") val expectedAt: Instant? = null,
    @SerialName(value = "expected_until") val expectedUntil: Instant? = null,
    @SerialName(value = "slot_text") val slotText: String? = null,
)
