package com.draravo.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.draravo.app.home.weekStrip
import fr.brinelia.api.models.WeekBoardRead
import kotlinx.datetime.LocalDate

@Composable
private fun WeekBand(
    board: WeekBoardRead,
    extraWeeks: List<WeekBoardRead>,
    pageDates: List<LocalDate>,
    today: LocalDate,
    anchorDate: LocalDate,
    selectedDate: LocalDate,
    pager: PagerState,
    onDayClick: (LocalDate) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // Every page index the pager can show is looked up in pageDates, so pageDates needs at
        // least as many entries as the pager has pages, or this throws.
        HorizontalPager(state = pager, modifier = Modifier.fillMaxWidth()) { page ->
            // The board's own week comes first, followed by the extra weeks loaded after it.
            val week = weekStrip(listOf(board) + extraWeeks, pageDates[page], today, texts)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                // Keying by date ties each pill's composition state to its day rather than its
                // position in the row.
                for (day in week) key(day.date) {
                    // A day is highlighted only when its date equals selectedDate.
                    DayPill(day, today, anchorDate, day.date == selectedDate)
                    { onDayClick(day.date) }
                }
            }
        }
    }
}
