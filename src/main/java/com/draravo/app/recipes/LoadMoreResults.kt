package com.draravo.app.recipes

import androidx.compose.runtime.MutableState

import fr.brinelia.api.models.RecipeSort
import fr.brinelia.api.models.RecipeSummaryRead

/**
 * Fetches the next 100 results after [found] and appends them.
 *
 * `hasMore` stays true only when a full page came back.
 */
internal suspend fun loadMoreResults(
    calls: RecipesCalls,
    filters: DiscoverFilters,
    text: String,
    home: String,
    fridgeAllowed: Boolean,
    sort: RecipeSort,
    found: List<RecipeSummaryRead>,
    results: MutableState<List<RecipeSummaryRead>>,
    hasMore: MutableState<Boolean>,
) {
    // found.size is the offset, so with 200 results shown this asks for results 200 to 299.
    val query = discoverQuery(
        filters, text, home, fridgeAllowed, sort,
        RESULTS_PAGE, found.size
    )
    // A failed search leaves both results and hasMore unchanged.
    val next = calls.search(query) ?: return
    results.value = found + next
    hasMore.value = next.size == RESULTS_PAGE
}
