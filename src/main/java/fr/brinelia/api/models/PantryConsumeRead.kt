/*
 * Serializable pair of an event and a nullable remaining item.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class PantryConsumeRead(val event: PantryEventRead, val remaining: PantryItemRead?)
