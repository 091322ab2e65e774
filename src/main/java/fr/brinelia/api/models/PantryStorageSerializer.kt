/*
 * Converts PantryStorage to and from a bare string, so formats treat it as a primitive instead of
 * a structured object.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes [PantryStorage] as its string value; unknown values decode to
 * [PantryStorage.unknown_default_open_api].
 */
internal object PantryStorageSerializer : KSerializer<PantryStorage> {
    /**
     * Reusing the String descriptor makes schema-aware formats see a plain string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun serialize(encoder: Encoder, value: PantryStorage)
            = encoder.encodeSerializableValue(String.serializer(), value.value)

    override fun deserialize(decoder: Decoder): PantryStorage {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Matching is exact and case-sensitive, unlike PantryStorage.decode, so "Fridge" yields
        // unknown_default_open_api.
        return PantryStorage.values().firstOrNull { it.value == value } ?: PantryStorage.unknown_default_open_api
    }
}
