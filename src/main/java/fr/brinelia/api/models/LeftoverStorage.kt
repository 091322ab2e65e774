/*
 * Lists where a leftover is kept, fridge or freezer, plus a fallback entry, each tied to its wire
 * string. The companion's encode and decode handle loose conversion, apart from
 * LeftoverStorageSerializer.
 */
package fr.brinelia.api.models

import java.util.Locale

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = LeftoverStorageSerializer::class)
enum class LeftoverStorage(val value: String) {
    fridge("fridge"),
    freezer("freezer"),
    unknown_default_open_api("unknown_default_open_api");
    override fun toString(): String = value
    companion object {
        fun encode(data: Any?): String? = when (data) {
            is LeftoverStorage -> data.toString()
            else -> null
        }
        fun decode(data: Any?): LeftoverStorage? = when {
            data == null -> null
            else -> {
                val dataStr = data.toString().lowercase(Locale.ROOT)
                // "Freezer" lowercases to "freezer" and matches freezer. Anything that matches
                // neither an entry nor a value returns null.
                entries.firstOrNull { data == it || dataStr == it.toString().lowercase(Locale.ROOT) }
            }
        }
    }
}
