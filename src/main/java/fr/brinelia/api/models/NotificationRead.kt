/*
 * Describes one notification decoded from snake_case JSON, carrying French title and body text.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * No field has a default, so under default Json settings every key must appear, though the
 * nullable fields may hold null.
 */
@Serializable
data class NotificationRead(
    @SerialName("action_url") val actionUrl: String?,
    @SerialName("body_fr") val bodyFr: String?,
    @SerialName("created_at") val createdAt: Instant,
    val id: String,
    @SerialName("is_read") val isRead: Boolean,
    @SerialName("notification_type") val notificationType: String?,
    @SerialName("title_fr") val titleFr: String?,
)
