/*
 * Storage zones a scan can target, each carrying its wire string; unknown_default_open_api is the
 * fallback that ScanZoneSerializer returns for unrecognized strings.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/** "Rayon" de stockage ciblé lors du scan. */
@Serializable(with = ScanZoneSerializer::class)
enum class ScanZone(val value: String) {
    fridge("fridge"),
    freezer("freezer"),
    cupboard("cupboard"),
    spices("spices"),
    unknown_default_open_api("unknown_default_open_api");

    override fun toString(): String = value

    companion object {
        /**
         * Returns the wire string only for ScanZone inputs, and null for anything else.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is ScanZone) "$data" else null
        fun decode(data: kotlin.Any?): ScanZone? = data?.let {
            val normalized = data.toString().lowercase()
            // Matches case-insensitively, so "FRIDGE" gives fridge; an unmatched input gives null,
            // not unknown_default_open_api.
            ScanZone.entries.firstOrNull { it.toString().lowercase() == normalized || data == it }
        }
    }
}
