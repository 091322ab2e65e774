/*
 * Writes and reads InvitableRole as its plain string value, so a role appears in JSON as "child"
 * rather than as a structured object.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object InvitableRoleSerializer : KSerializer<InvitableRole> {
  override val descriptor: SerialDescriptor = String.serializer().descriptor

  override fun serialize(encoder: Encoder, value: InvitableRole): Unit = encoder.encodeSerializableValue(String.serializer(), value.value)

  override fun deserialize(decoder: Decoder): InvitableRole {
    val str = decoder.decodeSerializableValue(String.serializer())
    // Matching is exact and case-sensitive, unlike InvitableRole.decode: "Child" becomes
    // unknown_default_open_api instead of raising an error.
    return InvitableRole.entries.firstOrNull { it.value == str }
        ?: InvitableRole.unknown_default_open_api
  }
}
