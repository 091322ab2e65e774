/*
 * Maps RecipeCraving to and from its plain string value, turning any unrecognized string into
 * unknown_default_open_api instead of failing.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.serializer

internal object RecipeCravingSerializer : KSerializer<RecipeCraving> {
    override val descriptor = String.Companion.serializer().descriptor
    override fun deserialize(decoder: Decoder): RecipeCraving {
        val decodedValue = decoder.decodeSerializableValue(String.Companion.serializer())
        // The match is exact and case-sensitive, so both "Quick" and "dessert" decode to
        // unknown_default_open_api.
        return RecipeCraving.entries.firstOrNull {
            it.value == decodedValue
        } ?: RecipeCraving.unknown_default_open_api
    }
    override fun serialize(encoder: Encoder, value: RecipeCraving) {
        encoder.encodeSerializableValue(String.Companion.serializer(), value.value)
    }
}
