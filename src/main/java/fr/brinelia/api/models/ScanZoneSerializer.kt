/*
 * Reads and writes ScanZone as a plain string holding its value, and turns any unmatched string
 * into unknown_default_open_api instead of failing.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ScanZoneSerializer : KSerializer<ScanZone> {
    /**
     * Borrowing the String descriptor makes formats treat the enum as a primitive string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun serialize(encoder: Encoder, value: ScanZone) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }

    override fun deserialize(decoder: Decoder): ScanZone {
        val raw = decoder.decodeSerializableValue(String.serializer())
        // Unlike ScanZone.decode, matching here is exact and case-sensitive, so "Fridge" becomes
        // unknown_default_open_api.
        return ScanZone.entries.firstOrNull { it.value == raw }
            ?: ScanZone.unknown_default_open_api
    }
}
