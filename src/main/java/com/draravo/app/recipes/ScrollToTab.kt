/*
 * Animates the pager to the page at the tab kind's ordinal.
 */
package com.draravo.app.recipes

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToTab(
    pager: PagerState,
    kind: RecipesTabKind,
) = pager.animateScrollToPage(kind.ordinal)
