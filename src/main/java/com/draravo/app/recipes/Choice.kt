package com.draravo.app.recipes

/** One option in a filter sheet: a label, whether it is on, and what pressing it does. */
internal data class Choice(
    val label: String,
    val on: Boolean,
    /** Whether the option is drawn as a radio rather than a multi-select. */
    val radio: Boolean,
    val onClick: () -> Unit,
)
