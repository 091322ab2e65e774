/*
 * Serializable leftover answer keyed by leftover_id, with outcome converted by
 * PantryOutcomeSerializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Outcome and portions may be omitted and then decode as null.
 */
@Serializable
data class PantryCheckLeftoverAnswer(
    @SerialName("leftover_id") val leftoverId: String,
    @Serializable(with = PantryOutcomeSerializer::class)
    val outcome: PantryOutcome? = null,
    val portions: Int? = null
)
