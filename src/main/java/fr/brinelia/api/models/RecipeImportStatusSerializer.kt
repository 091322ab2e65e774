/*
 * Encodes RecipeImportStatus as its plain string value and decodes strings back by exact match. A
 * status string the enum does not list yields the fallback entry instead of an error.
 */
package fr.brinelia.api.models

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object RecipeImportStatusSerializer : KSerializer<RecipeImportStatus> {

    override val descriptor = String.serializer().descriptor

    /**
    * Unknown status strings map to [RecipeImportStatus.unknown_default_open_api] instead of failing.
    */
    override fun deserialize(decoder: Decoder): RecipeImportStatus {
        val string = decoder.decodeSerializableValue(String.serializer())
        // The match is case-sensitive, unlike decode in the enum's companion: "Ready" misses
        // "ready" and returns unknown_default_open_api.
        return RecipeImportStatus.entries.firstOrNull { it.value == string } ?: RecipeImportStatus.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: RecipeImportStatus) {
        // Writes the value string, so the fallback entry serialises as "unknown_default_open_api".
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}
