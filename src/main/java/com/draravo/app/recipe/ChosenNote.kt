package com.draravo.app.recipe

/** What was chosen for one ingredient, with its core temperature, hygiene notes and advice. */
data class ChosenNote(
    val name: String,
    val coreTemp: String?,
    val hygiene: List<String>,
    val advice: String?,
)
