/*
 * Holds one PantryOutcome, which is read and written through PantryOutcomeSerializer instead of
 * its default serializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class LeftoverResolve (
    @Serializable(with = PantryOutcomeSerializer::class)
    val outcome: PantryOutcome
)
