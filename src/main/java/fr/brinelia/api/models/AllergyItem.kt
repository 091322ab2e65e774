/*
 * Serializable allergy entry: the allergen id goes under the name allergen_id, and severity is
 * optional, encoded by its own serializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AllergyItem(
    @SerialName("allergen_id") val allergenId: String,
    @Serializable(with = AllergySeveritySerializer::class) val severity: AllergySeverity? = null,
)
