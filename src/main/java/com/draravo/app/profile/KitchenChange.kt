package com.draravo.app.profile

import com.draravo.app.onboarding.UtensilsChoice
import fr.brinelia.api.models.ReferenceItemRead
import kotlinx.serialization.json.JsonObject

/** One edit made on the kitchen screen, handed to [KitchenCalls.save]. */
sealed interface KitchenChange {
    /**
     * Raw JSON, unlike the typed HouseholdRead the page loads.
     */
    data class Household(val patch: JsonObject) : KitchenChange
    /**
     * Carries the same choice and item list that KitchenPage holds.
     */
    data class Utensils(val choice: UtensilsChoice, val items: List<ReferenceItemRead>) : KitchenChange
}
