/*
 * Serializable request carrying an ISO-8601 date and an optional meal slot, encoded through
 * MealSlotSerializer, which stays null when omitted.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MealAddRequest(
    @Serializable(with = LocalDateSerializer::class) val date: LocalDate,
    @Serializable(with = MealSlotSerializer::class) val slot: MealSlot? = null,
)
