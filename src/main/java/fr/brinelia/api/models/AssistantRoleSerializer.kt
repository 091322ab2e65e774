/*
 * Converts AssistantRole to and from its plain string form, looking entries up by their value.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AssistantRoleSerializer : KSerializer<AssistantRole> {
    override val descriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): AssistantRole {
        val decodedValue = decoder.decodeSerializableValue(String.serializer())

        // Strings matching no value exactly, case included, fall back to unknown_default_open_api
        // instead of failing decoding.
        return AssistantRole.entries.firstOrNull { it.value == decodedValue } ?: AssistantRole.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: AssistantRole) {
        return encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}
