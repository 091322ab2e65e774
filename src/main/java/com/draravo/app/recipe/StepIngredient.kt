package com.draravo.app.recipe

/** One ingredient a step draws from — just its name and icon. */
data class StepIngredient(val name: String, val iconUrl: String?)
