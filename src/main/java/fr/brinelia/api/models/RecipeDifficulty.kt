/*
 * Lists difficulty values as their wire strings, with unknown_default_open_api as a catch-all, and
 * RecipeDifficultySerializer handles serialization.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values: easy,medium,hard,very_hard,unknown_default_open_api
 */
@Serializable(with = RecipeDifficultySerializer::class)
enum class RecipeDifficulty(val value: kotlin.String) {

    @SerialName(value = "easy") easy("easy"),
    @SerialName(value = "medium") medium("medium"),
    @SerialName(value = "hard") hard("hard"),
    @SerialName(value = "very_hard") very_hard("very_hard"),
    @SerialName(value = "unknown_default_open_api") unknown_default_open_api("unknown_default_open_api");

    /**
     * Override toString() to use the API value instead of the enum variable name.
     */
    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Only a RecipeDifficulty produces its wire string; any other input, null included,
         * produces null.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is RecipeDifficulty) "$data" else null

        /**
         * The lookup ignores case, so "Very_Hard" lowercases to "very_hard" and selects very_hard,
         * while null or unmatched text returns null.
         */
        fun decode(data: kotlin.Any?): RecipeDifficulty? = data?.let {
           val normalizedData = "$it".lowercase()
           entries.firstOrNull { value ->
               it == value || normalizedData == "$value".lowercase()
           }
        }
    }
}
