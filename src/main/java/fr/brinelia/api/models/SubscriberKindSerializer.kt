/*
 * Maps SubscriberKind to and from a bare JSON string using each entry's value.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SubscriberKindSerializer : KSerializer<SubscriberKind> {
    /**
     * Reusing the String descriptor makes formats treat the enum as a primitive string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): SubscriberKind {
        val raw = decoder.decodeSerializableValue(String.serializer())
        // Matching is exact and case-sensitive: "Paid" yields unknown_default_open_api rather than
        // an error or null.
        return SubscriberKind.entries.find { it.value == raw } ?: SubscriberKind.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: SubscriberKind) = encoder.encodeSerializableValue(String.serializer(), value.value)
}
