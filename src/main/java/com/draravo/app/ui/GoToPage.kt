package com.draravo.app.ui

import androidx.compose.foundation.pager.PagerState

/** Glide the pager to `page`. */
suspend fun goToPage(pager: PagerState, page: Int) = pager.animateScrollToPage(page)
