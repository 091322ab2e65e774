package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * Values: individual,household,unknown_default_open_api
 */
@Serializable(PlanCodeSerializer::class)
enum class PlanCode(val value: kotlin.String) {

    individual("individual"),

    household("household"),

    /**
     * Fallback for unrecognized strings. Re-encoding it sends this literal, so the received value
     * is not kept.
     */
    unknown_default_open_api("unknown_default_open_api");

    /**
     * Returns the serialized [value] instead of the constant name.
     */
    override fun toString(): String =
        value

    companion object {
        /**
         * Returns the [data] value as a [kotlin.String] if it is a [PlanCode], `null` otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if ( data is PlanCode) data.toString() else null

        /**
         * Returns a valid [PlanCode] for [data], null otherwise.
         *
         * @param data the data used to select the appropriate Enum value
         */
        fun decode(data: kotlin.Any?): PlanCode? = data?.let {
            // Matches the constant itself or its value ignoring case, so "Household" gives
            // household. No match returns null.
            PlanCode.entries.firstOrNull { data == it || it.toString().lowercase() == data.toString().lowercase() }
        }
    }
}
