/*
 * Holds one page of recipe imports; next_cursor may be missing from the JSON and then decodes as
 * null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecipeImportPage(
    val items: List<RecipeImportRead>,
    @SerialName("next_cursor") val nextCursor: String? = null,
)
