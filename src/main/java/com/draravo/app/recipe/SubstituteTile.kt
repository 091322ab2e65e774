package com.draravo.app.recipe

/** One branch in a substitute panel. */
data class SubstituteTile(
    /** The substitute ingredient. */
    val ingredientId: String,
    val name: String,
    /** The substitute's own icon, if it has one. */
    val iconUrl: String?,
    /** Whether this branch is the one currently chosen. */
    val chosen: Boolean,
)
