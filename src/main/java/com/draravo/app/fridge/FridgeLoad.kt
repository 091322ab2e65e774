package com.draravo.app.fridge

import fr.brinelia.api.models.PantryItemRead

/** Result of loading the pantry. */
sealed interface FridgeLoad {
    /** Displayed stock. */
    data class Items(val items: List<PantryItemRead>) : FridgeLoad

    /** Access refused. */
    data object Locked : FridgeLoad

    /** Loading failed. */
    data object Failed : FridgeLoad
}
