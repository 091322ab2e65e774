/*
 * Defines the season status values as an enum with wire text in value, tied to
 * RecipeSeasonStatusSerializer for kotlinx serialization. toString returns value, which is the
 * text that encode produces and decode matches.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = RecipeSeasonStatusSerializer::class)
enum class RecipeSeasonStatus(val value: String) {
    in_season("in_season"),
    out_of_season("out_of_season"),
    year_round("year_round"),
    needs_review("needs_review"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        /**
         * Converts the provided [data] to a [String]
         */
        fun encode(data: Any?): String? = if (data is RecipeSeasonStatus) "$data"
        else null

        /**
         * Returns a valid [RecipeSeasonStatus] for [data]
         */
        fun decode(data: Any?): RecipeSeasonStatus? =
            data?.let {
                val normalizedData = "$it".lowercase()
                // With input "Year_Round", normalizedData is "year_round", which matches
                // year_round. Text matching no entry gives null, so callers must handle a missing
                // result themselves.
                RecipeSeasonStatus.entries.firstOrNull { it == data || "$it".lowercase() == normalizedData }
            }
    }
}
