package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * Values: ios,android,unknown_default_open_api
 */
@Serializable(with = AppPlatformSerializer::class)
enum class AppPlatform(val value: kotlin.String) {


    ios("ios"),
    android("android"),
    /**
     * Fallback for unrecognised values, produced by AppPlatformSerializer but never by decode.
     */
    unknown_default_open_api("unknown_default_open_api");

    /**
     * Override [toString()] to avoid using the enum variable name as the value, and instead use
     * the actual value defined in the API spec file.
     *
     * This solves a problem when the variable name and its value are different, and ensures that
     * the client sends the correct enum values to the server always.
     */
    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is AppPlatform) "$data" else null

        /**
         * Returns a valid [AppPlatform] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): AppPlatform? = data?.let {
          // Case-insensitive, so "IOS" decodes to ios; unmatched input yields null, not the
          // fallback.
          val normalizedData = "$it".lowercase()
          // Also matches when data is already an AppPlatform instance.
          AppPlatform.entries.firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
