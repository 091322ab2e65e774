/*
 * Reference entry read from JSON: code may be null, and a missing name_en decodes to null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReferenceItemRead(
    val code: String?,
    val id: String,
    @SerialName("name_fr") val nameFr: String,
    @SerialName("name_en") val nameEn: String? = null
)
