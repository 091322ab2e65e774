/*
 * Maps LeftoverStorage to and from a plain string, reusing the String descriptor so the value
 * appears in JSON as a primitive rather than an object.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LeftoverStorageSerializer : KSerializer<LeftoverStorage> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor
    override fun deserialize(decoder: Decoder): LeftoverStorage {
        val string = decoder.decodeSerializableValue(String.serializer())
        // "FRIDGE" or any unlisted string falls back to unknown_default_open_api instead of
        // throwing.
        return LeftoverStorage.entries.firstOrNull { it.value == string } ?: LeftoverStorage.unknown_default_open_api
    }
    override fun serialize(encoder: Encoder, value: LeftoverStorage) {
        // Writes value, so unknown_default_open_api is emitted under its own literal name.
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}
