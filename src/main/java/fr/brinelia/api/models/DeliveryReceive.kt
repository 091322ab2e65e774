/*
 * Serializable request body carrying answers for delivery lines.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * A missing lines field decodes as null, not an empty list.
 */
@Serializable
data class DeliveryReceive(
    val lines: List<DeliveryLineAnswer>? = null,
)
