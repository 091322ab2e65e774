/*
 * Lists journal meal kinds, each paired with the string that JournalMealTypeSerializer reads and
 * writes. The companion's encode and decode convert untyped values to and from that string.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = JournalMealTypeSerializer::class)
enum class JournalMealType(val value: String) {
    breakfast("breakfast"),
    lunch("lunch"),
    dinner("dinner"),
    snack("snack"),
    unknown_default_open_api("unknown_default_open_api");

    /**
     * encode and decode both depend on toString returning the value string.
     */
    override fun toString(): String = value

    companion object {
        // Encode the enum value
        fun encode(data: Any?): String? {
            return when (data) {
                is JournalMealType -> data.toString()
                else -> null
            }
        }

        // Decode the enum value, matching case-insensitively on its string form
        fun decode(data: Any?): JournalMealType? {
            if (data == null) return null
            val input = data.toString().lowercase()
            for (type in entries) {
                // An enum passed in directly matches by identity. Otherwise "LUNCH" lowercases to
                // "lunch" and returns lunch. Input with no match gives null rather than
                // unknown_default_open_api.
                if (data === type || input == type.toString().lowercase()) return type
            }
            return null
        }
    }
}
