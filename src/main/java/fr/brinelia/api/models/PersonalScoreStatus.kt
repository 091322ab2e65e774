package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * Values: ok,traces,allergen,check_label,insufficient_data,unknown_default_open_api
 */
@Serializable(PersonalScoreStatusSerializer::class)
enum class PersonalScoreStatus(val value: kotlin.String) {

    ok("ok"),

    traces("traces"),

    allergen("allergen"),

    check_label("check_label"),

    insufficient_data("insufficient_data"),

    /**
     * The serializer falls back to this for any unmatched string, and it writes back this literal,
     * not the received text.
     */
    unknown_default_open_api("unknown_default_open_api");

    /**
     * Returns the serialized [value] instead of the constant name.
     */
    override fun toString(): String =
        value

    companion object {
        /**
         * Returns the [data] value as a [kotlin.String] if it is a [PersonalScoreStatus], `null` otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if ( data is PersonalScoreStatus) data.toString() else null

        /**
         * Returns a valid [PersonalScoreStatus] for [data], null otherwise.
         *
         * @param data the data used to select the appropriate Enum value
         */
        fun decode(data: kotlin.Any?): PersonalScoreStatus? = data?.let {
            // Case-insensitive, unlike the serializer: "OK" gives ok. An unmatched value gives
            // null, not unknown_default_open_api.
            PersonalScoreStatus.entries.firstOrNull { data == it || it.toString().lowercase() == data.toString().lowercase() }
        }
    }
}
