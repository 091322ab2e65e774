/*
 * Lists difficulty-level values as wire strings plus an unknown_default_open_api catch-all, kept
 * separate from RecipeDifficulty, and RecipeDifficultyLevelSerializer handles serialization.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values: easy,intermediate,advanced,unknown_default_open_api
 */
@Serializable(with = RecipeDifficultyLevelSerializer::class)
enum class RecipeDifficultyLevel(val value: kotlin.String) {

    @SerialName(value = "easy") easy("easy"),
    @SerialName(value = "intermediate") intermediate("intermediate"),
    @SerialName(value = "advanced") advanced("advanced"),
    @SerialName(value = "unknown_default_open_api") unknown_default_open_api("unknown_default_open_api");

    /**
     * Override toString() to use the API value instead of the enum variable name.
     */
    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Yields the wire string only for a RecipeDifficultyLevel; other types and null yield
         * null.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is RecipeDifficultyLevel) "$data" else null

        /**
         * Input is turned into a string and lowercased first, so "Advanced" finds advanced;
         * anything unmatched, such as "hard", returns null.
         */
        fun decode(data: kotlin.Any?): RecipeDifficultyLevel? = data?.let {
           val normalizedData = "$it".lowercase()
           entries.firstOrNull { value ->
               it == value || normalizedData == "$value".lowercase()
           }
        }
    }
}
