package com.draravo.app.recipes

import androidx.compose.runtime.MutableIntState

import fr.brinelia.api.models.RecipeSummaryRead

internal suspend fun deleteRecipe(
    calls: RecipesCalls,
    recipe: RecipeSummaryRead,
    onError: (String) -> Unit,
    deleteFailed: String,
    reload: MutableIntState,
) {
    val deleted = calls.delete(recipe.id)
    // Anything but true, including null, counts as failure and only then reports deleteFailed.
    if (deleted == true) {
        // Incrémente le compteur pour relancer le chargement de la liste.
        reload.intValue += 1
    } else {
        onError(deleteFailed)
    }
}
