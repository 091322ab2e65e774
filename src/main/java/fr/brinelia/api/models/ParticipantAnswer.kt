/*
 * Lists the states a participant's invitation can be in, plus a fallback entry for values that are
 * not recognized. JSON encoding goes through ParticipantAnswerSerializer, while encode and decode
 * convert loosely typed values.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = ParticipantAnswerSerializer::class)

enum class ParticipantAnswer(val value: String) {

    invited("invited"),
    accepted("accepted"),
    declined("declined"),
    unknown_default_open_api("unknown_default_open_api")

    ;

    override fun toString(): String = value

    companion object {
        fun encode(data: Any?): String? = if (data is ParticipantAnswer) "$data" else null

        /**
         * Matches either the enum constant itself or its text ignoring case, so "ACCEPTED" gives
         * accepted; null or unmatched input yields null.
         */
        fun decode(data: Any?): ParticipantAnswer? = data?.let {
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
