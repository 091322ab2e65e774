package com.draravo.app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.draravo.app.home.MealPlace
import com.draravo.app.home.WeekHome
import com.draravo.app.home.bandDays
import com.draravo.app.home.bandIndex
import com.draravo.app.home.generateDay
import com.draravo.app.home.homeDay
import com.draravo.app.home.homeWeeks
import com.draravo.app.home.mondayToSunday
import com.draravo.app.home.nextWeekDue
import com.draravo.app.home.showMealLabels
import com.draravo.app.home.streakShown
import com.draravo.app.home.weekNeedsLoad
import com.draravo.app.onboarding.MealKey
import com.draravo.app.theme.MadeleineTheme
import fr.brinelia.api.models.SlotMealRead
import fr.brinelia.api.models.WeekBoardRead
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

@Composable
fun WeekInProgress(
    week: WeekHome, today: LocalDate, zone: TimeZone, replacingNight: LocalDate?,
    actions: HomeWeekActions, focusDate: LocalDate? = null, replacingLunch: Boolean = false, times: Map<MealKey, Int> = emptyMap(),
    streakWeeks: Int? = null, nextWeekReady: Boolean? = null, onGenerateNext: () -> Unit = {},
    nextWeekMissing: Boolean = false,
    nextWeekBoard: WeekBoardRead? = null,
    loadWeek: suspend (LocalDate) -> List<WeekBoardRead>? = { null },
) {
    val homeToday = homeDay(week.board, today); val showLabels = showMealLabels(week.board)
    val colors = MadeleineTheme.colors
    val generateDay = generateDay(week.board, nextWeekReady, nextWeekMissing)
    val weeks = homeWeeks(week.board, today, nextWeekReady)

    // Weeks fetched on demand, keyed by their Monday; reset when the meal plan changes.
    val loaded = remember(week.board.mealPlanId) { mutableStateMapOf<LocalDate, List<WeekBoardRead>>() }
    val knownWeeks = listOfNotNull(nextWeekBoard) + loaded.values.flatten()
    val bands = bandDays(week.board, knownWeeks, weeks, loaded.keys, today, generateDay)

    // Keyed so a new meal plan or home day rebuilds the pager, reopening on the home day.
    val band = key(week.board.mealPlanId, homeToday) {
        rememberPagerState(bandIndex(weeks, homeToday)) { bands.size }
    }
    val pages = key(week.board.mealPlanId, homeToday) {
        // Starts on the week of the home day, for example band index 10 gives week 1.
        rememberPagerState((bandIndex(weeks, homeToday) / 7).coerceIn(0, weeks.lastIndex)) { weeks.size }
    }
    val scope = rememberCoroutineScope()
    val pick: (LocalDate) -> Unit = { date ->
        scope.launch { band.animateScrollToPage(bandIndex(weeks, date)) }
    }

    // Keeps the week pager in step with the day band once the band stops scrolling.
    LaunchedEffect(band, pages, weeks.size) {
        val bandAt = { band.currentPage + band.currentPageOffsetFraction }
        val weekAt = { pages.currentPage + pages.currentPageOffsetFraction }
        // collectLatest drops a pending week animation as soon as the band starts scrolling again.
        snapshotFlow { band.isScrollInProgress }.collectLatest { bandScrolling ->
            if (!bandScrolling && weeks.isNotEmpty()) {
                // Band pages are days, seven per week, so the week is the day position divided by
                // 7: day 15.0 gives week 2. The result is clamped to the week pages.
                val page = (bandAt() / 7f).toInt().coerceIn(0, weeks.lastIndex)
                // Compares with the fractional position, so a week pager resting exactly on that
                // page is left alone and a half-swiped one is settled.
                if (weekAt() != page.toFloat()) pages.animateScrollToPage(page)
            }
        }
    }

    // Fetches the weeks around the visible band and week pages that are not loaded yet.
    LaunchedEffect(pages.currentPage, band.targetPage / 7, weeks.size, nextWeekBoard) {
        // Checks the band's target week first, then the shown week page, then the week before
        // each. distinct stops a week being fetched twice, and getOrNull drops index -1 and
        // indexes past the end.
        for (monday in listOf(band.targetPage / 7, pages.currentPage, band.targetPage / 7 - 1, pages.currentPage - 1).distinct().mapNotNull { weeks.getOrNull(it) }) {
            // Rebuilt on each pass so weeks stored earlier in this loop count as known.
            val known = listOfNotNull(week.board, nextWeekBoard) + loaded.values.flatten()
            // A null result stores nothing, so that week is tried again the next time this effect
            // runs.
            if (monday !in loaded && weekNeedsLoad(monday, known, today)) loadWeek(monday)?.let { loaded[monday] = it }
        }
    }

    // When asked to open on a given date
    LaunchedEffect(focusDate) {
        val date = focusDate ?: return@LaunchedEffect
        // Dates outside the band are ignored.
        if (bands.any { it.date == date }) band.animateScrollToPage(bandIndex(weeks, focusDate))
    }

    var deletePlace by remember { mutableStateOf<MealPlace?>(null) }
    deletePlace?.let { place ->
        DeleteMealDialog(place.lunch, { actions.onDelete(place.date, place.lunch) }) { deletePlace = null }
    }
    var uncookPair by remember { mutableStateOf<Pair<SlotMealRead, LocalDate>?>(null) }
    uncookPair?.let { (slot, date) ->
        UncookDialog({ actions.onUncook(slot, date) }) { uncookPair = null }
    }
    // Height of the tallest day page seen so far, in pixels, so pages keep one height.
    var tallest by remember(week.board.mealPlanId) { mutableIntStateOf(0) }
    val density = LocalDensity.current

    WeekBand(
        week.board, knownWeeks, weeks, pages, mondayToSunday(homeToday).first(),
        bands.getOrNull(band.targetPage)?.date, today, actions.onWeek, pick, { pick(homeToday) },
        streakShown(streakWeeks), streakWeeks ?: 0,
        nextWeekDue(week.board, nextWeekReady, today, nextWeekMissing), generateDay,
    )
    Spacer(Modifier.height(26.dp))
    HorizontalPager(
        state = band,
        modifier = Modifier.bleed(16.dp),
        beyondViewportPageCount = 3,
        verticalAlignment = Alignment.Top,
    ) { page ->
        val day = bands[page]
        Box(
            Modifier
                .heightIn(min = with(density) { tallest.toDp() })
                .onSizeChanged { if (it.height > tallest) tallest = it.height },
        ) {
            WeekDayPage(
                day, today, week, actions, colors, times, showLabels, replacingNight, replacingLunch, onGenerateNext,
                onDelete = { deletePlace = it }, onUncook = { uncookPair = it },
            )
        }
    }
    Spacer(Modifier.height(16.dp))
}

private val Card = RoundedCornerShape(26.dp)

// Fully desaturating colour filter.
val GREYSCALE = ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
