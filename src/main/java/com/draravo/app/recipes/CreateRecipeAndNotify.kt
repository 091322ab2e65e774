/*
 * Creates a recipe from the current draft and mirrors progress in Compose state, then uploads any
 * chosen photo and passes the new id to onCreated.
 */
package com.draravo.app.recipes

import androidx.compose.runtime.MutableState
import com.draravo.app.i18n.Strings

internal suspend fun createRecipeAndNotify(
    calls: CreateRecipeCalls,
    onCreated: (String) -> Unit,
    t: Strings,
    saving: MutableState<Boolean>,
    error: MutableState<String?>,
    draft: MutableState<RecipeDraft>,
    photo: MutableState<String?>
) {
    saving.value = true
    error.value = null
    val body = createBody(draft.value, calls.householdId)
    val result = calls.create(body)
    // Any result other than Created becomes an error message, and saving drops back to false.
    if (result !is CreateResult.Created) {
        error.value = createErrorMessage(result, t)
        saving.value = false
        return
    }
    // La photo est envoyée après la création ; son échec n'empêche pas la suite.
    photo.value?.let {
        calls.uploadPhoto(result.recipe.id, it)
    }
    onCreated(result.recipe.id)
}
