package com.draravo.app.groceries

/** A row: grocery item plus its icon, and whether it's already in the cart. */
data class ShoppingRow(
    val id: String,
    val name: String,
    val quantity: String,
    val inCart: Boolean,
    val iconUrl: String?,
    /** Numeric amount + unit, when known. */
    val amount: Double? = null,
    val unit: String? = null,
)
