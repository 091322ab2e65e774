/*
 * Same shape as AgeSexPut, except that both the age range and the sex are nullable, so either may
 * hold null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class AgeSexRead(
    @SerialName(value = "age_range")
    @Serializable(with = AgeRangeSerializer::class)
    public val ageRange: AgeRange?,
    @Serializable(with = SexSerializer::class)
    public val sex: Sex?,
)
