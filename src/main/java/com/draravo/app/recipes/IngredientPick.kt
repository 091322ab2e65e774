package com.draravo.app.recipes

import com.draravo.app.onboarding.IngredientRef

/** Un ingrédient choisi, avec son icône et son unité par défaut. */
data class IngredientPick(
    val ref: IngredientRef,
    val iconUrl: String?,
    val defaultUnit: String?,
)
