/*
 * Serializable payload requiring both an age range, keyed as age_range, and a sex, each handled by
 * a custom serializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class AgeSexPut(
    @SerialName(value = "age_range")
    @Serializable(with = AgeRangeSerializer::class)
    public val ageRange: AgeRange,
    @Serializable(with = SexSerializer::class)
    public val sex: Sex,
)
