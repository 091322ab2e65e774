package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * Values: expired, soon, ok, unknown_default_open_api
 */
@Serializable(with = ExpiryStatusSerializer::class)
public enum class ExpiryStatus(public val value: kotlin.String) {
    expired("expired"),
    soon("soon"),
    ok("ok"),

    /**
     * This default head will be used for features not present in the current OpenAPI specification.
     */
    unknown_default_open_api("unknown_default_open_api");

    /**
     * Returns the wire value, which encode and decode compare against.
     */
    override fun toString(): kotlin.String = value

    public companion object {
        public fun encode(`data`: Any?): kotlin.String? = if (data is ExpiryStatus) "$data" else null

        /**
         * Matches ignoring case, unlike the serializer's exact match, and returns null, not
         * unknown_default_open_api, for null or unmatched input.
         */
        public fun decode(`data`: Any?): ExpiryStatus? = data?.let {
            val normalizedData = "$it".lowercase()
            ExpiryStatus.entries.firstOrNull { it.toString().lowercase() == normalizedData }
        }
    }
}
