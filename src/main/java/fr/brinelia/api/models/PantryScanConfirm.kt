/*
 * Kotlinx-serializable body whose single field holds the list of ConfirmItem entries being sent.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class PantryScanConfirm(val items: List<ConfirmItem>)
