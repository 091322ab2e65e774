/*
 * Lists the two decisions a participant can make, plus a fallback entry for unrecognized values.
 * JSON goes through ParticipantDecisionSerializer, while encode and decode convert loosely typed
 * values.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = ParticipantDecisionSerializer::class)

enum class ParticipantDecision(val value: String) {

    accepted("accepted"),
    declined("declined"),
    unknown_default_open_api("unknown_default_open_api")

    ;

    override fun toString(): String = value

    companion object {
        fun encode(data: Any?): String? = if (data is ParticipantDecision) "$data" else null

        /**
         * Accepts the enum constant or any casing of its text, so "Declined" gives declined; null
         * or unmatched input returns null.
         */
        fun decode(data: Any?): ParticipantDecision? = data?.let {
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
