/*
 * Writes PublicationState as a plain string of its value, reusing the String serializer's
 * descriptor, and reads it back by matching that string against each entry's value.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PublicationStateSerializer: KSerializer<PublicationState> {
    override val descriptor: SerialDescriptor get() {
        return String.serializer().descriptor
    }
    override fun serialize(encoder: Encoder, value: PublicationState) {
        return encoder.encodeSerializableValue(String.serializer(), value.value)
    }
    override fun deserialize(decoder: Decoder): PublicationState {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Matching is case-sensitive, and any unlisted string, such as "archived", becomes
        // unknown_default_open_api instead of failing decoding.
        return PublicationState.entries.firstOrNull { it.value == value } ?: PublicationState.unknown_default_open_api
    }
}
