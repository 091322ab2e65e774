package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
*
* Values: tiktok,youtube,instagram,marmiton,website,unknown_default_open_api
*/
@Serializable(with = RecipeLinkPlatformSerializer::class)
enum class RecipeLinkPlatform(val value: kotlin.String) {

    tiktok("tiktok"),

    youtube("youtube"),

    instagram("instagram"),

    marmiton("marmiton"),

    website("website"),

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
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is RecipeLinkPlatform) "$data" else null

        /**
        * Returns a valid [RecipeLinkPlatform] for [data], null otherwise.
        */
        fun decode(data: kotlin.Any?): RecipeLinkPlatform? = data?.let {
            // Matching compares lowercased values, so "YouTube" decodes to youtube. Null input
            // returns null.
            val normalizedData = "$it".lowercase()
             // An enum instance passed in matches itself. Input with no matching value gives null,
             // not unknown_default_open_api.
             values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
