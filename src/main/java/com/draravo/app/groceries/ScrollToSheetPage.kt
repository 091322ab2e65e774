package com.draravo.app.groceries

import androidx.compose.foundation.pager.PagerState

/** Fait défiler le pager, en animation, jusqu'à la page de la feuille demandée. */
internal suspend fun scrollToSheetPage(pager: PagerState, page: SheetPage) =
    pager.animateScrollToPage(page.ordinal)
