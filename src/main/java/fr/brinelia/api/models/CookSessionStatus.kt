package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * Values: planned,confirmed,cooked,cancelled,unknown_default_open_api
 */
@Serializable(with = CookSessionStatusSerializer::class)
enum class CookSessionStatus(val value: kotlin.String) {
    planned("planned"),
    confirmed("confirmed"),
    cooked("cooked"),
    cancelled("cancelled"),
    /**
     * Fallback for wire values that match no other entry; the serializer returns it instead of
     * failing.
     */
    unknown_default_open_api("unknown_default_open_api");

    /**
     * encode relies on this: "$data" yields the wire value.
     */
    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is CookSessionStatus) "$data" else null

        /**
         * Returns a valid [CookSessionStatus] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): CookSessionStatus? = data?.let {
            // Unlike the serializer, this ignores case ("PLANNED" gives planned) and returns null,
            // not the fallback, when nothing matches.
            val normalizedData = "$it".lowercase()
            CookSessionStatus.entries.firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
