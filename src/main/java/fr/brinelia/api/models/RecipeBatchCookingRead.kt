/*
 * Carries a recipe's batch-cooking traits, read from snake_case JSON through
 * kotlinx.serialization.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three flags are non-null booleans, while the French notes and the recommended multiplier may
 * be null.
 */
@Serializable
data class RecipeBatchCookingRead(
    @SerialName("batch_friendly") val batchFriendly: Boolean,
    @SerialName("make_ahead") val makeAhead: Boolean,
    @SerialName("notes_fr") val notesFr: String?,
    @SerialName("recommended_multiplier") val recommendedMultiplier: Double?,
    @SerialName("scales_well") val scalesWell: Boolean,
)
