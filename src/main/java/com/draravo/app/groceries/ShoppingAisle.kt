package com.draravo.app.groceries

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

/** An aisle of the shopping list; [s] supplies the badge's wording. */
data class ShoppingAisle(
    val code: String,
    val name: String,
    val rows: List<ShoppingRow>,
    private val s: Strings = FrStrings,
) {
    /** How many of this aisle's items are still waiting to be put in the cart. */
    val remaining: Int get() = rows.count { !it.inCart }
    /**
     * An aisle with no rows counts as done, since remaining is then zero.
     */
    val done: Boolean get() = remaining == 0

    /**
     * A finished aisle shows its own word rather than a count of zero.
     */
    val badge: String get() = if (done) s.groceries.aisleDone else s.groceries.remaining(remaining)
}
