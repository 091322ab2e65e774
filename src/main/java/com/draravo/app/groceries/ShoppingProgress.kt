package com.draravo.app.groceries

/** The shopping progress: a headline, the fraction done and an encouragement. */
data class ShoppingProgress(
    val headline: String,
    val fraction: Float,
    val encouragement: String,
)
