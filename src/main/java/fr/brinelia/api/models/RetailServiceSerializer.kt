/*
 * Maps RetailService to and from a plain JSON string using each constant's value. It reuses the
 * String descriptor, so the enum appears as a primitive string.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object RetailServiceSerializer : KSerializer<fr.brinelia.api.models.RetailService> {
  override val descriptor: SerialDescriptor = String.serializer().descriptor

  override fun deserialize(decoder: Decoder): fr.brinelia.api.models.RetailService {
    val result = decoder.decodeSerializableValue(String.serializer())
    // Matching here is exact and case-sensitive, unlike RetailService.decode. Any unrecognized
    // string, such as "Drive", becomes unknown_default_open_api instead of failing.
    return fr.brinelia.api.models.RetailService.entries.find{ it.value == result } ?: fr.brinelia.api.models.RetailService.unknown_default_open_api
  }

  override fun serialize(encoder: Encoder, `value`: fr.brinelia.api.models.RetailService) {
    encoder.encodeSerializableValue(String.serializer(), value.value)
  }
}
