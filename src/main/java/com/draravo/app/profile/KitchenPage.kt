package com.draravo.app.profile

import com.draravo.app.onboarding.UtensilsChoice
import fr.brinelia.api.models.HouseholdRead
import fr.brinelia.api.models.ReferenceItemRead

/** The data the kitchen page loads. */
data class KitchenPage(
    val items: List<ReferenceItemRead>,
    val choice: UtensilsChoice,
    val household: HouseholdRead,
)
