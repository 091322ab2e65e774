package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/** Corps de la requête de création d'une invitation (rôle facultatif). */
@Serializable
data class InvitationCreate(
    @Serializable(with = InvitableRoleSerializer::class) val role: InvitableRole? = null,
)
