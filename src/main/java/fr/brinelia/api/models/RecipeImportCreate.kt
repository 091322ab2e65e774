/*
 * Request body that serializes a household id and source URL under snake_case JSON keys.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecipeImportCreate(
    @SerialName("household_id") val householdId: String,
    @SerialName("source_url") val sourceUrl: String,
)
