/*
 * Serializes IngredientFamily as a plain string, writing each entry's value and reading a string
 * back into the entry that carries it.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object IngredientFamilySerializer :
  KSerializer<IngredientFamily> {
    /**
     * Reusing the String descriptor makes formats treat the field as a primitive string, not a
     * structured enum.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor
    override fun serialize(
      encoder: Encoder,
      value: IngredientFamily,
    ) = encoder.encodeSerializableValue(String.serializer(), value.value)

    override fun deserialize(decoder: Decoder): IngredientFamily {
      val string = decoder.decodeSerializableValue(String.serializer())
      // Matching is exact, so any unmatched string yields unknown_default_open_api instead of a
      // decoding error.
      return IngredientFamily.entries.firstOrNull {
        it.value == string
      } ?: IngredientFamily.unknown_default_open_api
    }
  }
