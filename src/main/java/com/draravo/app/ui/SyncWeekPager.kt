package com.draravo.app.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.datetime.LocalDate
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Keeps the week band in step with the day pager. While dragging, the band follows
 * the day pager's position continuously; otherwise it animates to the current
 * day's week.
 */
internal suspend fun syncWeekPager(
    dragging: Boolean,
    weekAt: () -> Float,
    dayAt: () -> Float,
    mondays: List<LocalDate>,
    pager: PagerState,
    weeks: PagerState,
) {
    // While dragging, the band position is derived from the day pager and re-applied on every
    // snapshot change; this only returns when the coroutine is cancelled.
    if (dragging) {
        // Don't follow when the band is more than half a week away from the day pager.
        if (abs(weekAt() - bandWeekAt(dayAt(), mondays.size)) > 0.5f) return
        snapshotFlow { bandWeekAt(dayAt(), mondays.size) }.collect { fraction ->
            val row = fraction.roundToInt()
            // Skips scrolls under 0.0005 of a page, so a band already in place is not moved again.
            if (abs(weekAt() - fraction) > 0.0005f) {
                // The offset stays within ±0.5 of the nearest page: 2.3 gives page 2 plus 0.3, and
                // 2.7 gives page 3 minus 0.3.
                weeks.scrollToPage(row, fraction - row)
            }
        }
    } else {
        // Seven day pages make one week: day page 15 falls in week 2. [mondays] must not be empty,
        // because coerceIn throws when lastIndex is -1.
        val week = (pager.currentPage / 7).coerceIn(0, mondays.lastIndex)
        if (weeks.currentPage != week || weeks.currentPageOffsetFraction != 0f) {
            weeks.animateScrollToPage(week)
        }
    }
}
