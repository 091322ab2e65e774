package com.draravo.app.home

/** Badge counts for the fridge and groceries tabs; each may be null. */
data class TabBadges(
    val fridge: Int?,
    val groceries: Int?,
)
