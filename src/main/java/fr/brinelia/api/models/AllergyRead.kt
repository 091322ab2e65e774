/*
 * Holds one allergy read from JSON, mapping snake_case keys to fields; severity may be null and a
 * missing name_en becomes null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AllergyRead (
    @SerialName(value = "allergen_id")
    val allergenId: String,

    val code: String,

    @SerialName(value = "name_fr")
    val nameFr: String,

    val severity: AllergySeverity?,

    @SerialName(value = "name_en")
    val nameEn: String? = null
)
