package com.draravo.app.ui

import androidx.compose.foundation.pager.PagerState
import com.draravo.app.home.bandIndex
import kotlinx.datetime.LocalDate

/** Animates [pager] to the page of [date] in the band. */
internal suspend fun scrollWeekToDate(
    pager: PagerState,
    mondays: List<LocalDate>,
    date: LocalDate,
) {
    // Suspends until the animation ends or the caller is cancelled.
    pager.animateScrollToPage(bandIndex(mondays, date))
}
