/*
 * Enum of meal roles, each tied to a lowercase wire string. Serialization goes through
 * MealRoleSerializer, while the companion offers looser encode and decode helpers.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * Values: main,starter,dessert,soup,side,unknown_default_open_api
 */

@Serializable(with = MealRoleSerializer::class)
@Suppress("EnumEntryName")
enum class MealRole(val value: String) {
    main("main"),
    starter("starter"),
    dessert("dessert"),
    soup("soup"),
    side("side"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = this.value

    companion object {
        /**
         * Returns null for anything that is not a MealRole, plain strings included.
         */
        fun encode(data: Any?): kotlin.String? {
            return (data as? fr.brinelia.api.models.MealRole)?.value
        }

        fun decode(data: Any?): fr.brinelia.api.models.MealRole? {
            if (data == null) return null
            // Lookup ignores case, so decode("Main") yields main. An unmatched string yields null
            // rather than the unknown entry.
            val normalized = data.toString().lowercase()
            return entries.find { it == data || it.value.lowercase() == normalized }
        }
    }
}
