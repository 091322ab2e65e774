/*
 * Serializable wrapper for an optional list of BannedIngredientItem entries, which is null when
 * omitted.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class BannedIngredientsPut(
    val items: List<BannedIngredientItem>? = null,
)
