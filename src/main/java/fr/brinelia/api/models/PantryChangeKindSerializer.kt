/*
 * Reads and writes PantryChangeKind as its plain string value, so the format sees it as a string
 * primitive.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object PantryChangeKindSerializer : KSerializer<PantryChangeKind> {
  override val descriptor: SerialDescriptor = String.serializer().descriptor

  /**
   * Matching is exact and case-sensitive, so "ADD" or any unlisted value decodes to
   * unknown_default_open_api instead of throwing.
   */
  override fun deserialize(decoder: Decoder): PantryChangeKind = decoder.decodeSerializableValue(String.serializer()).let { value -> PantryChangeKind.entries.firstOrNull { it.value == value } ?: PantryChangeKind.unknown_default_open_api }

  override fun serialize(encoder: Encoder, `value`: PantryChangeKind) = encoder.encodeSerializableValue(String.serializer(), value.value)
}
