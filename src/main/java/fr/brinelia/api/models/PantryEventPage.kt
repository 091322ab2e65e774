package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * One page of a household's pantry history.
 */
@Serializable
data class PantryEventPage(
    val items: List<PantryEventRead>,
)
