/*
 * Kotlinx-serializable result that pairs the added PantryItemRead entries with a separate
 * ConfirmConflict list.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class PantryScanConfirmRead(val added: List<PantryItemRead>, val conflicts: List<ConfirmConflict>)
