package com.draravo.app.groceries

/**
 * A line reduced to what the screen draws.
 *
 * @param iconUrl the item's catalog icon when the line is linked to one.
 * @param amount the remembered quantity, or null.
 */
data class GroceryRow(
    val id: String,
    val name: String,
    val quantity: String,
    val removed: Boolean,
    val iconUrl: String?,
    val amount: Double?,
    val unit: String?,
)
