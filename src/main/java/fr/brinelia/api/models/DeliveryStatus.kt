/*
 * Lists the delivery states as lowercase strings; kotlinx serialization goes through
 * DeliveryStatusSerializer, while the companion converts loosely and returns null when nothing
 * matches.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * Values:
 * scheduled - scheduled
 * received - received
 */

@Serializable(with = DeliveryStatusSerializer::class)
enum class DeliveryStatus(val value: String) {
    scheduled("scheduled"),
    received("received"),

    /** Valeur utilisée pour un statut inconnu. */
    unknown_default_open_api("unknown_default_open_api") ;

    override fun toString(): String = value

    companion object {
        fun encode(data: kotlin.Any?): String? = if (data is DeliveryStatus) data.toString() else null
        /**
         * Example: "RECEIVED" lowercases to "received" and matches received; null or "late" gives
         * null, not unknown_default_open_api.
         */
        fun decode(data: kotlin.Any?): DeliveryStatus? = data?.let {
            val normalizedData = it.toString().lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == value.toString().lowercase()
            }
        }
    }
}
