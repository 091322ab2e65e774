package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Corps de la requête d'acceptation d'une invitation. */
@Serializable
data class InvitationAccept(
    val code: String,
    @SerialName("display_name") val displayName: String,
)
