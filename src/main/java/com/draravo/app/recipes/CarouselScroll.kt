package com.draravo.app.recipes

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

import fr.brinelia.api.models.RecipeSummaryRead

/** Scrolls to the first card of the page after [page], two cards a page, stopping at the last card. */
private suspend fun carouselScrollTo(
    state: LazyListState,
    items: List<RecipeSummaryRead>,
    page: State<Int>,
) {
    val last = items.lastIndex
    // Page 1 gives card 4; with only four items it stops at card 3.
    val first = ((page.value + 1) * 2).coerceAtMost(last)
    state.animateScrollToItem(first)
}
