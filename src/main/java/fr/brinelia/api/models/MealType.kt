/*
 * Enum of meal types serialized through MealTypeSerializer, with helpers that encode only MealType
 * values and decode text case-insensitively.
 */
package fr.brinelia.api.models

import java.util.Locale

import kotlinx.serialization.Serializable

/**
 * Type of meal.
 *
 * Values: breakfast,lunch,dinner,snack,unknown_default_open_api
 */

@Serializable(with = MealTypeSerializer::class)
public enum class MealType(public val value: kotlin.String) {

    breakfast("breakfast"),

    lunch("lunch"),

    dinner("dinner"),

    snack("snack"),

    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): kotlin.String = value

    public companion object {

        public fun encode(data: kotlin.Any?): kotlin.String? = if (data is MealType) "$data" else null

        /**
         * Matches the input itself or its lowercased text against each entry, so "LUNCH" yields
         * lunch, while null or unmatched text yields null.
         */
        public fun decode(data: kotlin.Any?): MealType? = data?.let {val normalizedData = "$it".lowercase(Locale.ROOT)
        MealType.entries.firstOrNull { value ->
        it == value || normalizedData == "$value".lowercase(Locale.ROOT)
        }}
    }
}
