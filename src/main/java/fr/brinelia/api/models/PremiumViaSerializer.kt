package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for [PremiumVia]. If the received string value does not match any
 * of enum's values, the [unknown_default_open_api][PremiumVia.unknown_default_open_api]
 * will be returned instead, avoiding crashes on new unknown values sent by
 * the server.
 */
object PremiumViaSerializer : KSerializer<PremiumVia> {
    /**
     * Reuses String's descriptor so the enum travels as a plain JSON string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): PremiumVia =
        decoder.decodeSerializableValue(String.serializer()).let { value ->
            PremiumVia.entries.firstOrNull {
                // Exact, case-sensitive match on the wire string, so "Household" becomes
                // unknown_default_open_api here, while PremiumVia.decode would accept it.
                it.value == value
            } ?: PremiumVia.unknown_default_open_api
        }

    /**
     * unknown_default_open_api is written back as its literal name, not the value originally
     * received.
     */
    override fun serialize(encoder: Encoder, value: PremiumVia) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}
