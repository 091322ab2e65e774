/*
 * Holds an optional list of ingredient families, each encoded through IngredientFamilySerializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class BannedFamiliesPut(
    val codes: List<@Serializable(with = IngredientFamilySerializer::class) IngredientFamily>? = null
)
