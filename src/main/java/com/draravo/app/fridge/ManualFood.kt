package com.draravo.app.fridge

import com.draravo.app.recipes.IngredientPick

import fr.brinelia.api.models.PantryStorage

/**
 * A food chosen by hand, and the quantity and unit typed for it. [quantity] is what the user
 * wrote, [unit] the unit code, [storage] the space it goes to.
 */
data class ManualFood(
    val pick: IngredientPick? = null,
    val quantity: String = "",
    val unit: String = "g",
    val storage: PantryStorage = PantryStorage.fridge,
) {
    /** Choose a food and seed the unit that reads well for it. */
    fun withFood(food: IngredientPick) = copy(pick = food, unit = fridgeUnitFor(food))

    /**
     * Keeps the quantity and the unit seeded for the previous food.
     */
    fun withoutFood() = copy(pick = null)

    /**
     * Stored as typed, without parsing, so empty text is kept.
     */
    fun withQuantity(text: String) = copy(quantity = text)

    /**
     * Overrides the seeded unit until another food is chosen.
     */
    fun withUnit(code: String) = copy(unit = code)

    fun withStorage(place: PantryStorage) = copy(storage = place)
}
