/*
 * Subscriber status enum whose wire text is held in value and returned by toString; JSON goes
 * through SubscriberKindSerializer, while the companion converts loosely typed values.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable(with = SubscriberKindSerializer::class)
enum class SubscriberKind(val value: String) {
    none("none"),
    trial("trial"),
    paid("paid"),

    /** Default for the Open API generator when the JSON value is not recognized. */
    unknown_default_open_api("unknown_default_open_api"),
    ;

    override fun toString(): String = value

    companion object {
        fun encode(data: Any?): String? = (data as? SubscriberKind)?.toString()
        fun decode(data: Any?): SubscriberKind? {
            data ?: return null
            val normalized = data.toString().lowercase()
            // Accepts the entry itself or text matching ignoring case, so "PAID" gives paid;
            // unmatched input returns null rather than the fallback entry.
            return SubscriberKind.entries.firstOrNull { data == it || normalized == it.toString().lowercase() }
        }
    }
}
