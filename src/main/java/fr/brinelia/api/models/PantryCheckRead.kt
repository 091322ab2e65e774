/*
 * Carries a pantry check result for kotlinx.serialization, mapping the snake_case keys checked_at,
 * should_ask and pending_deliveries onto Kotlin properties.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Only pendingDeliveries has a default (null), so input without pending_deliveries still decodes,
 * while the other four fields have no defaults.
 */
@Serializable
data class PantryCheckRead(
    @SerialName("checked_at") val checkedAt: Instant?,
    val items: List<PantryItemRead>,
    val leftovers: List<LeftoverRead>,
    @SerialName("should_ask") val shouldAsk: Boolean,
    @SerialName("pending_deliveries") val pendingDeliveries: List<DeliveryRead>? = null,
)
