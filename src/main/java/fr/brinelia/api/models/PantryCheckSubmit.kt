/*
 * Serializable pantry check answers; JSON key check_id maps to checkId, and each field defaults to
 * null when absent.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PantryCheckSubmit(
    @SerialName("check_id") val checkId: String? = null,
    val items: List<PantryCheckItemAnswer>? = null,
    val leftovers: List<PantryCheckLeftoverAnswer>? = null
)
