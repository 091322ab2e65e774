/*
 * Pairs a conversation role with the text of one message.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class AssistantMessage(
    val role: AssistantRole,
    val text: String,
)
