/*
 * Serializable chat request holding the messages plus an optional language defaulting to null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class AssistantChatCreate(val messages: List<AssistantMessage>, val language: AssistantLanguage? = null)
