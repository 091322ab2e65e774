package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * * android: android
 * * ios: ios
 */
@Serializable(with = DevicePlatformSerializer::class)
enum class DevicePlatform(val value: String) {
    android("android"),
    ios("ios"),
    /**
     * Returned by DevicePlatformSerializer for any unrecognised string, so such input does not
     * fail deserialization.
     */
    unknown_default_open_api("unknown_default_open_api");

    /**
     * Returns the raw string value of this constant.
     *
     * @return the raw string value.
     */
    override fun toString(): String = value

    /**
     * decode matches case-insensitively, unlike the serializer; encode returns null for anything
     * not a DevicePlatform.
     */
    companion object {
        /**
         * Encode an instance of [DevicePlatform] to a String.
         */
        fun encode(data: Any?): String? = when(data) {
               is DevicePlatform -> data.toString()
        else -> null
    }

    /**
        * Decode an instance of [DevicePlatform] from a String.
        *
        * @param data The input string data.
        * @return [DevicePlatform] instance, or null if the data is null or does not match any known value.
    */
        fun decode(data: Any?): DevicePlatform? = data?.let { d -> DevicePlatform.entries.find {it -> (d == it) || (d?.toString()?.lowercase() == it.toString().lowercase()) } }
    }
}
