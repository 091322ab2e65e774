package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = SubstitutionOriginSerializer::class)
enum class SubstitutionOrigin(val value: String) {
    recipe("recipe"),
    referential("referential"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        /**
         * Returns the string value of [data] if it is a [SubstitutionOrigin], or `null` otherwise.
         */
        fun encode(data: Any?): String? = if (data is SubstitutionOrigin) data.toString() else null

        /**
         * Returns a [SubstitutionOrigin] for the given value, or `null` if [data] is not a valid value.
         */
        fun decode(data: Any?): SubstitutionOrigin? {
            if (data == null) return null
            val normalized = data.toString().lowercase()
            // An enum instance matches itself; other input matches case-insensitively, so "RECIPE"
            // gives recipe. No match yields null, not unknown_default_open_api.
            return entries.find { it == data || it.toString().lowercase() == normalized }
        }
    }
}
