/*
 * Serializable payload: custom-serialized outcome plus optional quantity and unit, null when
 * omitted.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class PantryConsume(
    @Serializable(with = PantryOutcomeSerializer::class)
    val outcome: PantryOutcome,
    val quantity: Double? = null,
    val unit: String? = null,
)
