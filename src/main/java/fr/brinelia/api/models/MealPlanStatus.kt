/*
 * Lists the meal plan states with their wire strings and converts them both ways, serializing
 * through MealPlanStatusSerializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * Values: draft,active,completed,archived,unknown_default_open_api
 */

@Serializable(with = MealPlanStatusSerializer::class)
enum class MealPlanStatus(val value: kotlin.String) {

    draft("draft"),

    active("active"),

    completed("completed"),

    archived("archived"),

    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Any input that is not an entry, null included, gives null; an entry gives its value
         * through toString.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is MealPlanStatus) "$data" else null

        // Matches either the enum instance itself or its value, case-insensitively.
        fun decode(data: kotlin.Any?): MealPlanStatus? = data?.let {
            // For example, "ACTIVE" becomes "active" and matches active, while "paused" matches
            // nothing and gives null, not unknown_default_open_api.
            val normalizedData = "$it".lowercase()
            MealPlanStatus.entries.firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
