/*
 * Defines the spice levels with their wire strings and routes JSON through SpiceLevelSerializer;
 * the companion converts untyped values.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = SpiceLevelSerializer::class)
enum class SpiceLevel(val value: String) {
    none("none"),
    mild("mild"),
    medium("medium"),
    hot("hot"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): kotlin.String = value

    companion object {
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is SpiceLevel) "$data" else null

        /**
         * Matches case-insensitively, so "HOT" or the enum itself yields hot; null or unmatched
         * input yields null.
         */
        fun decode(data: kotlin.Any?) = data?.let { val normalizedData = "$it".lowercase()
        SpiceLevel.entries.firstOrNull { it == data || "$it".lowercase() == normalizedData } }
    }
}
