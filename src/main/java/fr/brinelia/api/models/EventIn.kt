/*
 * Describes one incoming event as decoded by kotlinx.serialization, mapping snake_case JSON keys
 * onto Kotlin properties.
 */
package fr.brinelia.api.models

import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The event name is read through ProductEventNameSerializer; the last three keys may be left out
 * of the input, and they then decode as null.
 */
@Serializable
data class EventIn(
    @SerialName("event_id") val eventId: String,
    @Serializable(with = ProductEventNameSerializer::class)
    @SerialName("event_name") val eventName: ProductEventName,
    @SerialName("occurred_at") val occurredAt: Instant,
    @SerialName("household_id") val householdId: String? = null,
    @SerialName("properties") val properties: EventPropertiesIn? = null,
    @SerialName("session_id") val sessionId: String? = null,
)
