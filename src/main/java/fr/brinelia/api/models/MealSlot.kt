/*
 * Enum of lunch and dinner slots plus a fallback entry, each holding its wire string.
 * MealSlotSerializer handles serialization.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * Values: lunch,dinner,unknown_default_open_api
 */

@Serializable(with = MealSlotSerializer::class)
@Suppress("EnumEntryName")
enum class MealSlot(val value: String) {
    lunch("lunch"),
    dinner("dinner"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = this.value

    companion object {
        fun encode(data: Any?): kotlin.String? {
            // Any input that is not a MealSlot, strings included, yields null.
            return (data as? fr.brinelia.api.models.MealSlot)?.value
        }

        fun decode(data: Any?): fr.brinelia.api.models.MealSlot? {
            if (data == null) return null
            // Matching ignores case, so "DINNER" gives dinner. Unmatched text returns null, not
            // the fallback entry.
            val normalized = data.toString().lowercase()
            return entries.find { it == data || it.value.lowercase() == normalized }
        }
    }
}
