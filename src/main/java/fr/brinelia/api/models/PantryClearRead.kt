/*
 * Counts of removed items and leftovers, decoded from snake_case JSON keys; both are required,
 * having no defaults.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PantryClearRead(
    @SerialName("removed_items") val removedItems: Int,
    @SerialName("removed_leftovers") val removedLeftovers: Int
)
