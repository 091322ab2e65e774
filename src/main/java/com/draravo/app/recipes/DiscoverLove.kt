package com.draravo.app.recipes

import com.draravo.app.i18n.Strings

import fr.brinelia.api.models.RecipeSummaryRead

/**
 * Toggles the love on [recipe] and reports a failure through [onError].
 *
 * @param onError Called with the text to show the user.
 */
private suspend fun toggleLove(
    loves: RecipeLoves,
    recipe: RecipeSummaryRead,
    calls: RecipesCalls,
    onError: (String) -> Unit,
    s: Strings,
) {
    val ok = loves.toggle(recipe.id, recipe, calls.love)
    // Only a failed toggle reports, always with the server-no-answer text, whatever the cause.
    if (!ok) onError(s.serverNoAnswer)
}
