package com.draravo.app.profile

import fr.brinelia.api.models.HouseholdMemberRead
import fr.brinelia.api.models.InvitationCreated
import fr.brinelia.api.models.MemberRole

/**
 * L'accès au backend dont l'écran "Mon foyer" a besoin, injecté sous forme de
 * fonctions.
 */
class HouseholdCalls(
    val load: suspend () -> HouseholdScreenData?,
    val update: suspend (profileId: String, name: String, countsForServings: Boolean) -> Boolean?,
    val remove: suspend (profileId: String) -> Boolean?,
    val addProfile: suspend (name: String, role: MemberRole, countsForServings: Boolean) -> HouseholdMemberRead?,
    val invite: suspend () -> InvitationCreated?,
    // Les données déjà chargées, s'il y en a; null par défaut.
    val cachedLoad: () -> HouseholdScreenData? = { null },
)
