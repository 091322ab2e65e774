/*
 * Position values for an accompaniment step, each carrying its wire string, with helpers that
 * convert between the enum and loosely typed data.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * Position of an accompaniment step. `unknown_default_open_api` is the
 * fallback that [AccompanimentStepPositionSerializer] returns for any
 * unrecognized wire value.
 */
@Serializable(with = AccompanimentStepPositionSerializer::class)
enum class AccompanimentStepPosition(val value: String) {

    start("start"),
    end("end"),
    @Suppress("unused") unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        /**
         * Yields null for any input that is not an enum constant, including plain strings.
         */
        fun encode(data: Any?): String? {
            if (data is AccompanimentStepPosition) return "${data.value}"
            return null
        }

        /**
         * Matches a constant instance directly or its value ignoring case, so "END" gives end;
         * unmatched input gives null, not the fallback.
         */
        fun decode(data: Any?): AccompanimentStepPosition? {
            data ?: return null
            val normalized = data.toString().lowercase()
            return AccompanimentStepPosition.values().firstOrNull { value ->
                data == value || normalized == "${value.value}".lowercase()
            }
        }
    }
}
