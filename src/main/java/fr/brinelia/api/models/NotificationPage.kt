/*
 * Decodes one JSON page of notifications; nextCursor falls back to null when the next_cursor key
 * is absent.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationPage(
    val items: List<NotificationRead>,
    @SerialName("next_cursor") val nextCursor: String? = null,
)
