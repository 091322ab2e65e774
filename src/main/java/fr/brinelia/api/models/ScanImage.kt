/*
 * Pairs an image's data string with its media type for kotlinx.serialization, which writes the
 * type under the key media_type as its MIME string.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScanImage (
    val data: String,

    @SerialName("media_type")
    val mediaType: MediaType
) {
    @Serializable
    enum class MediaType(val value: String) {
        @SerialName("image/jpeg")
        imageSlashJpeg("image/jpeg"),

        @SerialName("image/png")
        imageSlashPng("image/png"),

        @SerialName("image/webp")
        imageSlashWebp("image/webp"),

        @SerialName("unknown_default_open_api")
        unknown_default_open_api("unknown_default_open_api");

        /**
         * Returning the MIME value means string templates give "image/png" rather than the
         * constant name imageSlashPng.
         */
        override fun toString(): String = value
    }
}
