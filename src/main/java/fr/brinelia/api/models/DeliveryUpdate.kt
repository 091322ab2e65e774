package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/** All fields optional. */
@Serializable
data class DeliveryUpdate(
    @SerialName("date_source") val dateSource: DeliveryDateSource? = null,
    @SerialName("expected_at") val expectedAt: Instant? = null,
    @SerialName("expected_until") val expectedUntil: Instant? = null,
    @SerialName("slot_text") val slotText: String? = null,
)
