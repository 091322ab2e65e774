/*
 * Holds one integer per storage area; JSON keys equal the property names.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class FridgeSummaryRead(
    val cupboard: Int,
    val freezer: Int,
    val fridge: Int,
    val leftovers: Int,
)
