package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/** An upload ticket for the media [mediaId], to be uploaded to [uploadUrl] with [uploadHeaders]. */
@Serializable
data class UploadTicket(
    @SerialName("expires_at") val expiresAt: Instant,
    @SerialName("media_id") val mediaId: String,
    @SerialName("object_key") val objectKey: String,
    @SerialName("upload_headers") val uploadHeaders: Map<String, String>,
    @SerialName("upload_url") val uploadUrl: String,
)
