package com.draravo.app.recipes

import androidx.compose.foundation.pager.PagerState

// Suit l'index d'un `MyRecipesFilter` : la page du pager est son ordinal.
internal suspend fun scrollToFilterPage(
    filterPager: PagerState,
    filter: MyRecipesFilter,
) = filterPager.animateScrollToPage(filter.ordinal)
