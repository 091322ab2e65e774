package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Réponse à l'acceptation d'une invitation. */
@Serializable
data class InvitationAccepted(
    @SerialName("household_id") val householdId: String,
    val member: HouseholdMemberRead,
)
