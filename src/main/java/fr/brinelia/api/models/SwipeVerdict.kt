/*
 * Lists the verdicts a swipe can carry, each with its wire string, plus a fallback entry for
 * unrecognised values. JSON goes through SwipeVerdictSerializer, and the companion converts
 * loosely typed values.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = SwipeVerdictSerializer::class)
public enum class SwipeVerdict(public val value: kotlin.String) {

    loved("loved"),

    neutral("neutral"),

    disliked("disliked"),

    banned("banned"),

    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): kotlin.String = value

    public companion object {
        public fun encode(data: Any?): kotlin.String? = if (data is SwipeVerdict) data.toString() else null
        public fun decode(data: Any?): SwipeVerdict? = data?.let {
            val normalized = it.toString().lowercase()
            // Accepts either the entry itself or a case-insensitive string match, so "LOVED" gives
            // loved. An unmatched value gives null rather than the fallback entry.
            entries.find { e -> it == e || normalized == e.toString().lowercase() }
        }
    }
}
