/*
 * Serializable grocery section with its items; a missing name_en key decodes to "Other", while an
 * explicit null stays null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GrocerySectionRead(
    val code: String,
    val items: List<GroceryItemRead>,
    val name: String,
    /** English display name. */
    @SerialName("name_en") val nameEn: String? = "Other",
)
