/*
 * Holds one media record read from JSON, mapping the snake_case keys content_type and size_bytes
 * onto camelCase properties.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Height, width and sizeBytes accept JSON null but, having no defaults, must still be present.
 */
@Serializable
data class MediaRead(
    @SerialName("content_type")
    val contentType: String,
    val height: Int?,
    val id: String,
    val kind: MediaKind,
    @SerialName("size_bytes")
    val sizeBytes: Int?,
    val status: MediaStatus,
    val url: String,
    val width: Int?
)
