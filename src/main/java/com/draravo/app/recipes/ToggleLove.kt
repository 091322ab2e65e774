/*
 * Toggles a recipe's love through RecipeLoves, passing it the love call.
 */
package com.draravo.app.recipes

import fr.brinelia.api.models.RecipeSummaryRead

internal suspend fun toggleLove(
    loves: RecipeLoves,
    recipe: RecipeSummaryRead,
    calls: RecipesCalls,
    onError: (String) -> Unit,
    serverNoAnswer: String,
) {
    val saved = loves.toggle(recipe.id, recipe, calls.love)
    // A false result means the toggle was not saved, so serverNoAnswer goes to onError.
    if (!saved) onError(serverNoAnswer)
}
