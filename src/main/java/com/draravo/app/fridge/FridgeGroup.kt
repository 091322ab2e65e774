package com.draravo.app.fridge

import fr.brinelia.api.models.PantryItemRead

/** A section of the fridge's contents as they are presented on screen. */
data class FridgeGroup(val name: String, val items: List<PantryItemRead>, val code: String = "autres")
