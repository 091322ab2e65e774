/*
 * Holds the assistant's reply text, plus pantry changes and recipes that are null when the payload
 * omits them.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssistantReplyRead(
    val reply: String,
    @SerialName("pantry_changes") val pantryChanges: List<PantryChangeRead>? = null,
    val recipes: List<RecipeSummaryRead>? = null,
)
