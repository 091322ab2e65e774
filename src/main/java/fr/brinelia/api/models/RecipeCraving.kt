/*
 * Lists craving values as their wire strings, with unknown_default_open_api as a catch-all.
 * RecipeCravingSerializer handles serialization, and the companion converts loosely typed values.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values: quick,chicken,fish,vegetarian,pasta,asian,high_protein,low_budget,unknown_default_open_api
 */
@Serializable(with = RecipeCravingSerializer::class)
enum class RecipeCraving(val value: kotlin.String) {

    @SerialName(value = "quick") quick("quick"),
    @SerialName(value = "chicken") chicken("chicken"),
    @SerialName(value = "fish") fish("fish"),
    @SerialName(value = "vegetarian") vegetarian("vegetarian"),
    @SerialName(value = "pasta") pasta("pasta"),
    @SerialName(value = "asian") asian("asian"),
    @SerialName(value = "high_protein") high_protein("high_protein"),
    @SerialName(value = "low_budget") low_budget("low_budget"),
    @SerialName(value = "unknown_default_open_api") unknown_default_open_api("unknown_default_open_api");

    /**
     * Override toString() to use the API value instead of the enum variable name.
     */
    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Gives the wire string for a RecipeCraving and null for anything else, so a plain String
         * "quick" yields null.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is RecipeCraving) "$data" else null

        /**
         * Null or unmatched input returns null, unlike the serializer's fallback; matching ignores
         * case, so "Fish" lowercases to "fish" and picks fish.
         */
        fun decode(data: kotlin.Any?): RecipeCraving? = data?.let {
           val normalizedData = "$it".lowercase()
           entries.firstOrNull { value ->
               it == value || normalizedData == "$value".lowercase()
           }
        }
    }
}
