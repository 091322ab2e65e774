package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = MediaStatusSerializer::class)
enum class MediaStatus(val value: String) {
    pending("pending"),
    ready("ready"),
    /**
     * Fallback for any status string not listed above, so a new server value doesn't fail
     * decoding.
     */
    unknown_default_open_api(value = "unknown_default_open_api");
    /**
     * encode and decode both rely on toString returning the wire value.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Returns the string value of [data] if it is a [MediaStatus], otherwise null.
         */
        fun encode(data: Any?): String? = (data as? MediaStatus)?.toString()

        /**
         * Returns a [MediaStatus] by matching the string value of [data] with its values, ignoring case.
         */
        fun decode(data: Any?): MediaStatus? = data?.toString()?.lowercase().let { value -> MediaStatus.entries.firstOrNull { it == data || it.toString().lowercase() == value } }
    }
}
