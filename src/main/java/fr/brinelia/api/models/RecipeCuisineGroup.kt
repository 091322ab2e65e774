/*
 * Lists cuisine-group values as their wire strings, with unknown_default_open_api as a catch-all.
 * RecipeCuisineGroupSerializer handles serialization, and the companion converts loosely typed
 * values.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Values: french,italian,asian,mediterranean,mexican,indian,other,unknown_default_open_api
 */
@Serializable(with = RecipeCuisineGroupSerializer::class)
enum class RecipeCuisineGroup(val value: kotlin.String) {

    @SerialName(value = "french") french("french"),
    @SerialName(value = "italian") italian("italian"),
    @SerialName(value = "asian") asian("asian"),
    @SerialName(value = "mediterranean") mediterranean("mediterranean"),
    @SerialName(value = "mexican") mexican("mexican"),
    @SerialName(value = "indian") indian("indian"),
    @SerialName(value = "other") other("other"),
    @SerialName(value = "unknown_default_open_api") unknown_default_open_api("unknown_default_open_api");

    /**
     * Override toString() to use the API value instead of the enum variable name.
     */
    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Returns the wire string for a RecipeCuisineGroup and null for any other type, including
         * a String such as "french".
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is RecipeCuisineGroup) "$data" else null

        /**
         * Null or unmatched input yields null rather than the catch-all; comparison ignores case,
         * so "ITALIAN" lowercases to "italian" and selects italian.
         */
        fun decode(data: kotlin.Any?): RecipeCuisineGroup? = data?.let {
           val normalizedData = "$it".lowercase()
           entries.firstOrNull { value ->
               it == value || normalizedData == "$value".lowercase()
           }
        }
    }
}
