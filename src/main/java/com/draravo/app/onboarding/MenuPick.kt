package com.draravo.app.onboarding

import kotlinx.datetime.LocalDate

/**
 * One recipe picked for an empty slot in the onboarding menu preview: the [date], whether
 * it is a [lunch], and the chosen [recipeId].
 */
data class MenuPick(val date: LocalDate, val lunch: Boolean, val recipeId: String)
