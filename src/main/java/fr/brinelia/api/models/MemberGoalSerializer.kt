/*
 * Converts MemberGoal to and from its value string for kotlinx.serialization, reusing the String
 * descriptor so the goal appears as plain text.
 */
package fr.brinelia.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object MemberGoalSerializer : KSerializer<MemberGoal> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    /**
     * Matching is exact and case-sensitive, unlike MemberGoal.decode: "discover" gives discover,
     * while "Discover" gives unknown_default_open_api.
     */
    override fun deserialize(decoder: Decoder): MemberGoal = decoder.decodeSerializableValue(String.serializer()).let { value -> MemberGoal.entries.firstOrNull { it.value == value } ?: MemberGoal.unknown_default_open_api }

    override fun serialize(encoder: Encoder, value: MemberGoal) = encoder.encodeSerializableValue(String.serializer(), value.value)
}
