/*
 * Serializable body wrapping an optional list of allergy items, which is null when the field is
 * absent.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class AllergiesPut(
    val items: List<AllergyItem>? = null,
)
