package com.draravo.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.home.followingWeekRange
import com.draravo.app.home.weekCount
import com.draravo.app.home.weekRange
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import fr.brinelia.api.models.WeekBoardRead
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

@Composable
fun MyWeekScreen(
    week: WeekBoardRead,
    weekStart: LocalDate,
    onSwipeWeek: (Int) -> Unit,
    onDayTap: (LocalDate) -> Unit,
    onDayLongPress: (LocalDate) -> Unit,
    nextWeek: WeekBoardRead?,
    nextWeekStart: LocalDate,
    onNextDayTap: (LocalDate) -> Unit,
    onNextDayLongPress: (LocalDate) -> Unit,
    canGenerateNextWeek: Boolean?,
    onGenerateNextWeek: () -> Unit,
    onNextEditDone: (Long) -> Unit,
    onMenu: () -> Unit,
    onClearWeek: (() -> Unit)? = null,
    onAddMeal: (LocalDate, String) -> Unit,
    onRemoveMeal: (LocalDate, String) -> Unit,
    onMoveMeal: (LocalDate, String) -> Unit,
    selectedDay: LocalDate?,
    onNoteChange: (LocalDate, String) -> Unit,
    onNoteClear: (LocalDate, String) -> Unit,
    onSlotSelect: (Int) -> Unit,
    selectedSlots: Set<Int>,
) {
    // Hoisted above the pager so page 0 keeps its scroll position when it leaves composition. It
    // is also the same state handed to WeekDaysEditor, so both act on one position.
    val scrollState = rememberScrollState()
    var showClearConfirm by remember { mutableStateOf(false) }
    val palette = LocalPalette.current
    // Only the exact locale string "en" counts as English. Any other value, including regional
    // variants, is treated as not English.
    val isEn = LocalTexts.current.common.locale == "en"
    // Hiding happens through showClearConfirm. Both buttons reset it, and regular lets the modal
    // itself change it.
    WeekModal(
        show = showClearConfirm,
        palette = palette,
        regular = { t -> showClearConfirm = t },
    ) { p ->
        WeekClearConfirm(
            ctaColor = p.alert,
            title = texts.home.clearWeekTitle,
            body = texts.home.clearWeekBody,
            yes = texts.home.clearWeekYes,
            no = texts.home.cancel,
            palette = p,
            onYes = {
                showClearConfirm = false
                onClearWeek?.invoke()
            },
            onNo = {
                showClearConfirm = false
            },
        )
    }
    // Set only by the page 0 editor. While true it blocks horizontal paging, vertical scrolling of
    // page 0 and swipe reporting together. Page 1 passes a no-op, so editing there never locks the
    // pager.
    var isEditing by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        TopBands(
            band = Palette.WeekBand,
            deep = Palette.WeekBandDeep,
            height = 56.dp,
        )
        // The second page is always present: it shows the following week, or a prompt / placeholder while it is missing.
        val pagerState = rememberPagerState(pageCount = { 2 })
        val scope = rememberCoroutineScope()
        // animateScrollToPage suspends, so header taps launch it in the screen scope rather than
        // calling it directly.
        val goToPage: (Int) -> Unit = { target ->
            scope.launch { pagerState.animateScrollToPage(target) }
        }
        // snapshotFlow emits the starting page once when this effect starts, so onSwipeWeek(0)
        // fires on first composition. After that it fires only when currentPage changes. A change
        // that happens while editing is dropped and not replayed once editing ends. Keyed on
        // pagerState, so the collector is not restarted on recomposition.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }
                .collect { page ->
                    if (!isEditing) {
                        onSwipeWeek(page)
                    }
                }
        }
        // weight(1f) gives the pager all height left between the top bands and the ticker, so the
        // ticker stays pinned at the bottom.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
            pageSize = PageSize.Fill,
            userScrollEnabled = !isEditing,
        ) { page ->
            if (page == 0) {
                // Current week; vertical scrolling is locked while a day is being edited.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState, enabled = !isEditing)
                        .padding(horizontal = 16.dp),
                ) {
                    MyWeekHeader(
                        onMenu,
                        texts.home.myWeek,
                        weekRange(week, texts),
                        weekCount(week, texts),
                        texts.home.nextWeekTitle,
                        true,
                        { goToPage(1) },
                    )
                    WeekDaysEditor(
                        week,
                        weekStart,
                        scrollState,
                        { editing -> isEditing = editing },
                        onDayTap,
                        onDayLongPress,
                        nextWeekStart,
                        onNextDayTap,
                        onAddMeal,
                        onRemoveMeal,
                        onMoveMeal,
                        selectedDay,
                        onNoteChange,
                        onNoteClear,
                        onSlotSelect,
                        selectedSlots,
                        onNextEditDone,
                    )
                    // The clear link, and with it the only way to open the confirm modal, exists
                    // only when a clear handler is given. That is why onYes can use a safe call.
                    if (onClearWeek != null) {
                        Spacer(Modifier.height(16.dp))
                        Text(
                            text = texts.home.clearWeekDev,
                            modifier = Modifier
                                .fillMaxWidth()
                                .tappable { showClearConfirm = true }
                                .padding(vertical = 10.dp),
                            color = palette.alert,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                        )
                    }
                    Spacer(Modifier.height(24.dp))
                }
            } else {
                // Following week, with its own scroll state.
                val nextScrollState = rememberScrollState()
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(nextScrollState)
                        .padding(horizontal = 16.dp),
                ) {
                    MyWeekHeader(
                        onMenu,
                        texts.home.nextWeekTitle,
                        followingWeekRange(week, nextWeek, texts),
                        nextWeek?.let { weekCount(it, texts) },
                        texts.home.backToThisWeek,
                        false,
                        { goToPage(0) },
                    )
                    // Three outcomes: a loaded next week is shown as an editor. The generate
                    // prompt appears only when canGenerateNextWeek is exactly false. Both null and
                    // true without a loaded week fall through to the shimmer placeholder.
                    if (nextWeek != null) {
                        WeekDaysEditor(
                            nextWeek,
                            weekStart,
                            nextScrollState,
                            {},
                            onNextDayLongPress,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                        )
                    } else if (canGenerateNextWeek == false) {
                        Column(
                            modifier = Modifier
                                .padding(top = 18.dp)
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(26.dp))
                                .background(palette.accentSoft)
                                .padding(20.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Mascot(MascotState.HAPPY, Modifier.height(110.dp))
                            Spacer(Modifier.height(14.dp))
                            Text(
                                text = texts.home.nextWeekLastBody,
                                color = palette.title,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyLarge.copy(
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.ExtraBold,
                                ),
                            )
                            Spacer(Modifier.height(18.dp))
                            PrimaryButton(
                                texts.home.generateNextWeek,
                                onGenerateNextWeek,
                                Modifier.fillMaxWidth().height(52.dp),
                            )
                        }
                    } else {
                        // Loading placeholder while it is not yet known whether a next week exists.
                        Box(
                            Modifier
                                .padding(top = 18.dp)
                                .fillMaxWidth()
                                .height(280.dp)
                                .shimmer(RoundedCornerShape(26.dp)),
                        )
                    }
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
        // Outside the pager, so the ticker is the same on both pages and does not move with
        // swipes.
        BigTicker(
            relByLang = texts.home.relByLang,
            monthNames = texts.home.monthNames,
            palette = palette,
            isEn = isEn,
        )
    }
}
