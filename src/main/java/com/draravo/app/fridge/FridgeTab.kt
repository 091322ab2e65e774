package com.draravo.app.fridge

import fr.brinelia.api.models.PantryStorage

/**
 * The fridge tabs. The first three are the storage spaces an item lives in; LEFTOVERS has
 * no [storage].
 */
enum class FridgeTab(val storage: PantryStorage?) {
    FRIDGE(PantryStorage.fridge),
    FREEZER(PantryStorage.freezer),
    CUPBOARD(PantryStorage.cupboard),
    /**
     * Code reading storage must handle null for this tab.
     */
    LEFTOVERS(null),
}
