package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
* Serializer for [AdditiveRiskLevel].
* 
* The serializer is used for proper serialization and deserialization 
* when this is used as a field in other Serializable classes. 
*/
object AdditiveRiskLevelSerializer : KSerializer<AdditiveRiskLevel> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): AdditiveRiskLevel {
        val value = decoder.decodeSerializableValue(String.serializer())
        // Exact, case-sensitive match; any other string, such as "HIGH", becomes
        // unknown_default_open_api rather than throwing.
        return AdditiveRiskLevel.entries.firstOrNull { it.value == value } ?: AdditiveRiskLevel.unknown_default_open_api

    }

    /**
     * The fallback serializes as "unknown_default_open_api", so the unrecognised input string is
     * lost.
     */
    override fun serialize(encoder: Encoder, value: AdditiveRiskLevel) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}
