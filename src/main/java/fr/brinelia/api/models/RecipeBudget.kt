package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * Budget tier of a recipe.
 * 
 * Values: low,medium,unknown_default_open_api
 */
@Serializable(with = RecipeBudgetSerializer::class)
enum class RecipeBudget(val value: kotlin.String) {

    low("low"),

    medium("medium"),

    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is RecipeBudget) "$data" else null

        /**
         * Returns a valid [RecipeBudget] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): RecipeBudget? = data?.let {
          val normalizedData = "$it".lowercase()
          // Matches an entry itself or its value ignoring case, so "LOW" gives low. Unrecognised
          // text returns null here, never unknown_default_open_api.
          entries.firstOrNull{ it == data || "$it".lowercase() == normalizedData }
        }
    }
}
