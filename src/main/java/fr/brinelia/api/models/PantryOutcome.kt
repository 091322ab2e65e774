package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * What happened to a removed pantry item: `eaten` or `thrown`.
 */
@Serializable(with = PantryOutcomeSerializer::class)
enum class PantryOutcome(val value: kotlin.String) {

    eaten("eaten"),

    thrown("thrown"),

    /**
     * Fallback for wire values the serializer does not recognise; decode returns it only for its
     * own literal text.
     */
    unknown_default_open_api("unknown_default_open_api");

    /**
    * Override [toString()][Any.toString] to return the API value instead of the enum constant name.
    */
    override fun toString(): kotlin.String = value

    companion object {

        /**
        * Converts the provided [data] to a [String] on success, null otherwise.
        */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is PantryOutcome) {
            "$data"
        } else {
            null
        }

        /**
        * Returns a valid [PantryOutcome] for [data], null otherwise.
        */
        fun decode(data: kotlin.Any?): PantryOutcome? = data?.let {
            val normalizedData = "$data".lowercase()
            // Case-insensitive, so "EATEN" gives eaten. A PantryOutcome argument matches itself;
            // other unmatched text gives null.
            PantryOutcome.entries.firstOrNull { it == data || "$it".lowercase() == normalizedData }
        }
    }
}
