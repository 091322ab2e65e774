/*
 * Serializable wrapper carrying a list of EventIn items as one batch.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
public data class EventBatchIn(
    val events: List<EventIn>
)
