package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Request to upload a media file of the given kind and size for a target. */
@Serializable
data class UploadRequest(
    @SerialName("content_type") val contentType: String,
    @Serializable(with = MediaKindSerializer::class) val kind: MediaKind,
    @SerialName("size_bytes") val sizeBytes: Int,
    @SerialName("target_id") val targetId: String,
)
