@file:JvmName("RecipeLovesKt")

package com.draravo.app.recipes

import fr.brinelia.api.models.RecipeSort
import fr.brinelia.api.models.RecipeSummaryRead

/**
 * Query for "recipes I love": 100 per page, sorted by favourites.
 */
val LOVED_QUERY: RecipeQuery = RecipeQuery(
    limit = 100,
    sort = RecipeSort.favourites,
)

/**
 * Does this recipe count as loved? A local gesture intent wins; otherwise the
 * server's `lovedByMe`, where `null` reads as not loved.
 */
fun isLoved(recipeId: String, fromServer: Boolean?, touched: Map<String, Boolean>): Boolean =
    touched[recipeId] ?: (fromServer == true)

/**
 * Loved recipes: [recent] first, then the server's list, one row per id, kept
 * only when [isLoved] holds.
 */
fun likedRecipes(
    fromServer: List<RecipeSummaryRead>?,
    touched: Map<String, Boolean>,
    recent: List<RecipeSummaryRead>,
): List<RecipeSummaryRead> {
    // The first row seen for an id wins, so local summaries take precedence.
    val union = (recent + (fromServer ?: emptyList())).distinctBy { it.id }
    // A false intent hides a row the server still reports as loved. A row from recent is judged by
    // the lovedByMe it had when it was captured.
    return union.filter { isLoved(it.id, it.lovedByMe, touched) }
}
