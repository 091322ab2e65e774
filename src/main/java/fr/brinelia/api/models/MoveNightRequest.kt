package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Déplace un soir vers une autre date (et optionnellement un autre créneau). */
@Serializable
public data class MoveNightRequest(
    @SerialName("from_night")
    val fromNight: LocalDate,
    @SerialName("to_night")
    val toNight: LocalDate,
    @SerialName("from_slot")
    val fromSlot: MealSlot? = null,
    @SerialName("to_slot")
    val toSlot: MealSlot? = null,
)
