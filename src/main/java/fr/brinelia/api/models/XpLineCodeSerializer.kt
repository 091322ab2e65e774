/*
 * Converts XpLineCode to and from its plain string value for kotlinx.serialization, so an XP line
 * with an unlisted code still decodes.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object XpLineCodeSerializer : KSerializer<XpLineCode> {
    /**
     * String's descriptor makes formats treat the code as a plain string, not an enum.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): XpLineCode {
        val str = decoder.decodeSerializableValue(String.serializer())
        // Case-sensitive: any unlisted string, including "RECIPE_CAP", becomes unknown_default_open_api
        // instead of failing.
        return XpLineCode.entries.firstOrNull { it.value == str }
            ?: XpLineCode.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: XpLineCode) {
        // An unknown code goes back out as "unknown_default_open_api", since the string first read
        // is not kept.
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}
