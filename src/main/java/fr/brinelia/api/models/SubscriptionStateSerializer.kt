package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Un statut serveur inconnu ne doit pas casser le décodage : il est ramené
 * sur `unknown_default_open_api` plutôt que de lever une exception.
 */
object SubscriptionStateSerializer : KSerializer<SubscriptionState> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): SubscriptionState {
        val raw = decoder.decodeSerializableValue(String.serializer())
        // Matching here is exact and case-sensitive. "Active" becomes unknown_default_open_api.
        return SubscriptionState.entries.firstOrNull { it.value == raw } ?: SubscriptionState.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: SubscriptionState) {
        // Writes the enum's value. A fallback entry re-encodes as "unknown_default_open_api", not
        // the server's original string.
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}
