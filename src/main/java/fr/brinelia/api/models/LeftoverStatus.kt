/*
 * Lists the states a leftover can be in, and each entry carries the wire string that toString
 * returns. The companion's encode and decode convert loosely from arbitrary values, while JSON
 * goes through LeftoverStatusSerializer.
 */
package fr.brinelia.api.models

import java.util.Locale

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = LeftoverStatusSerializer::class)
enum class LeftoverStatus(val value: String) {
    available("available"),
    eaten("eaten"),
    thrown("thrown"),
    unknown_default_open_api("unknown_default_open_api");
    override fun toString(): String = value
    companion object {
        fun encode(data: Any?): String? = when (data) {
            is LeftoverStatus -> data.toString()
            else -> null
        }
        fun decode(data: Any?): LeftoverStatus? = when {
            data == null -> null
            else -> {
                val dataStr = data.toString().lowercase(Locale.ROOT)
                // Matches either the entry itself or its value ignoring case, so "EATEN" decodes
                // to eaten. An unmatched value gives null, not unknown_default_open_api.
                entries.firstOrNull { data == it || dataStr == it.toString().lowercase(Locale.ROOT) }
            }
        }
    }
}
