/*
 * Converts FitnessGoal to and from its plain string value, so JSON carries strings like "lose",
 * and a string that matches no entry decodes to a fallback entry instead of failing.
 */
package fr.brinelia.api.models

import kotlin.enums.enumEntries

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FitnessGoalSerializer : KSerializer<FitnessGoal> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): FitnessGoal {
        val string = decoder.decodeSerializableValue(String.serializer())
        // Matching is exact and case-sensitive, unlike FitnessGoal.decode, so "LOSE" becomes
        // unknown_default_open_api.
        return enumEntries<FitnessGoal>().firstOrNull { it.value == string }
            ?: FitnessGoal.unknown_default_open_api
    }

    override fun serialize(encoder: Encoder, value: FitnessGoal) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}
