/*
 * Renders the home screen's week in progress and the card for tonight's meal. WeekInProgress
 * drives two pagers: a day band over the list built by bandDays, and a week pager over the week
 * Mondays, with a band page divided by 7 giving its week page. Weeks fetched through loadWeek are
 * cached in a state map keyed by Monday, and the cache is dropped when the meal plan id changes.
 * Two effects keep the week pager in step once the band settles and fetch the current and previous
 * weeks as the user moves. Delete and uncook dialogs appear whenever their nullable state is set
 * from a day page. TonightCard keeps a pending ReplaceWait in a state object it shares with
 * replaceMeal and saveWaitPhoto, and shows a shimmer and skeletons instead of the badge, love
 * button and title while that value is non-null.
 */
package com.draravo.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.home.MealPlace
import com.draravo.app.home.ReplaceWait
import com.draravo.app.home.WeekHome
import com.draravo.app.home.afterBusy
import com.draravo.app.home.bandDays
import com.draravo.app.home.bandIndex
import com.draravo.app.home.generateDay
import com.draravo.app.home.homeDay
import com.draravo.app.home.homeWeeks
import com.draravo.app.home.mondayToSunday
import com.draravo.app.home.nextWeekDue
import com.draravo.app.home.showMealLabels
import com.draravo.app.home.sideLine
import com.draravo.app.home.streakShown
import com.draravo.app.home.tonightBadge
import com.draravo.app.home.tonightFacts
import com.draravo.app.home.tonightGreyed
import com.draravo.app.home.weekNeedsLoad
import com.draravo.app.i18n.name
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.onboarding.MealKey
import com.draravo.app.theme.MadeleineTheme
import fr.brinelia.api.models.SlotMealRead
import fr.brinelia.api.models.WeekBoardRead
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import org.jetbrains.compose.resources.painterResource

/**
 * Shows the day band and week pager for the week in progress; weeks that are not yet known are
 * pulled in through loadWeek as the user scrolls, and what it returns is kept until the meal plan
 * changes.
 */
@Composable
fun WeekInProgress(
    week: WeekHome, today: LocalDate, zone: TimeZone, replacingNight: LocalDate?,
    actions: HomeWeekActions, focusDate: LocalDate? = null, replacingLunch: Boolean = false, times: Map<MealKey, Int> = emptyMap(),
    streakWeeks: Int? = null, nextWeekReady: Boolean? = null, onGenerateNext: () -> Unit = {},
    nextWeekMissing: Boolean = false,
    nextWeekBoard: WeekBoardRead? = null,
    loadWeek: suspend (LocalDate) -> List<WeekBoardRead>? = { null },
) {
    // homeToday, from homeDay, is the day the band opens on, and its week's Monday is handed to
    // WeekBand.
    val homeToday = homeDay(week.board, today); val showLabels = showMealLabels(week.board)
    val colors = MadeleineTheme.colors
    val generateDay = generateDay(week.board, nextWeekReady, nextWeekMissing)
    // weeks is indexed by week page, and each entry serves as the Monday key for loaded.
    val weeks = homeWeeks(week.board, today, nextWeekReady)

    // Weeks fetched on demand, keyed by their Monday; reset when the meal plan changes.
    val loaded = remember(week.board.mealPlanId) { mutableStateMapOf<LocalDate, List<WeekBoardRead>>() }
    // Fetched weeks are merged with next week's board here, so bandDays and WeekBand pick up a
    // week as soon as it is stored in loaded.
    val knownWeeks = listOfNotNull(nextWeekBoard) + loaded.values.flatten()
    // The size of bands is the band pager's page count, and bands is passed loaded.keys so it can
    // tell which weeks have been fetched.
    val bands = bandDays(week.board, knownWeeks, weeks, loaded.keys, today, generateDay)

    // Keyed on the plan id and homeToday so the pager state is rebuilt and reopens on today's page
    // when either changes; a plain remember would keep the old page.
    val band = key(week.board.mealPlanId, homeToday) {
        rememberPagerState(bandIndex(weeks, homeToday)) { bands.size }
    }
    val pages = key(week.board.mealPlanId, homeToday) {
        // The starting week is the band index divided by 7 and clamped to the list, so band index
        // 9 opens week page 1.
        rememberPagerState((bandIndex(weeks, homeToday) / 7).coerceIn(0, weeks.lastIndex)) { weeks.size }
    }
    val scope = rememberCoroutineScope()
    // animateScrollToPage suspends, so pick runs it in the composition's scope and can be called
    // from click handlers.
    val pick: (LocalDate) -> Unit = { date ->
        scope.launch { band.animateScrollToPage(bandIndex(weeks, date)) }
    }

    // Keeps the week pager in step with the day band once the band stops scrolling.
    LaunchedEffect(band, pages, weeks.size) {
        // The offset fraction is included so a pager left between pages does not compare equal to
        // a whole page.
        val bandAt = { band.currentPage + band.currentPageOffsetFraction }
        val weekAt = { pages.currentPage + pages.currentPageOffsetFraction }
        // collectLatest cancels a running week animation if the band starts scrolling again.
        snapshotFlow { band.isScrollInProgress }.collectLatest { bandScrolling ->
            if (!bandScrolling && weeks.isNotEmpty()) {
                // The integer part of the band position over 7 picks the week; a band at 15.0
                // gives 2.14, so week page 2.
                val page = (bandAt() / 7f).toInt().coerceIn(0, weeks.lastIndex)
                // Animating only when the positions differ avoids restarting a scroll that already
                // sits on the right week.
                if (weekAt() != page.toFloat()) pages.animateScrollToPage(page)
            }
        }
    }

    // Fetches the weeks around the visible band and week pages that are not loaded yet.
    LaunchedEffect(pages.currentPage, band.targetPage / 7, weeks.size, nextWeekBoard) {
        // The candidates are the band's target week, the week page shown, and the week before
        // each. distinct drops repeats, and getOrNull drops indexes outside weeks, such as -1 on
        // the first week. Loads run one after another. A restart of this effect cancels a load
        // still in flight.
        for (monday in listOf(band.targetPage / 7, pages.currentPage, band.targetPage / 7 - 1, pages.currentPage - 1).distinct().mapNotNull { weeks.getOrNull(it) }) {
            // Rebuilt on each pass so a week stored on an earlier pass counts as known.
            val known = listOfNotNull(week.board, nextWeekBoard) + loaded.values.flatten()
            // A null result stores nothing, so the same Monday is tried again the next time this
            // effect runs.
            if (monday !in loaded && weekNeedsLoad(monday, known, today)) loadWeek(monday)?.let { loaded[monday] = it }
        }
    }

    // When asked to open on a given date
    LaunchedEffect(focusDate) {
        // A null focusDate does nothing, and a date with no page in bands is ignored.
        val date = focusDate ?: return@LaunchedEffect
        if (bands.any { it.date == date }) band.animateScrollToPage(bandIndex(weeks, focusDate))
    }

    // A non-null place shows the delete dialog; its dismiss callback clears the state, which
    // removes the dialog.
    var deletePlace by remember { mutableStateOf<MealPlace?>(null) }
    deletePlace?.let { place ->
        DeleteMealDialog(place.lunch, { actions.onDelete(place.date, place.lunch) }) { deletePlace = null }
    }
    // Holds the slot and date to uncook; the dialog stays shown while this is non-null.
    var uncookPair by remember { mutableStateOf<Pair<SlotMealRead, LocalDate>?>(null) }
    uncookPair?.let { (slot, date) ->
        UncookDialog({ actions.onUncook(slot, date) }) { uncookPair = null }
    }
    // Height of the tallest day page seen so far, in pixels, so pages keep one height.
    var tallest by remember(week.board.mealPlanId) { mutableIntStateOf(0) }
    val density = LocalDensity.current

    // The selected date comes from the band's target page and is null when that page is out of
    // range. The today action picks homeToday, and the streak count falls back to 0 when
    // streakWeeks is null.
    WeekBand(
        week.board, knownWeeks, weeks, pages, mondayToSunday(homeToday).first(),
        bands.getOrNull(band.targetPage)?.date, today, actions.onWeek, pick, { pick(homeToday) },
        streakShown(streakWeeks), streakWeeks ?: 0,
        nextWeekDue(week.board, nextWeekReady, today, nextWeekMissing), generateDay,
    )
    Spacer(Modifier.height(26.dp))
    // Pages are the entries of bands; beyondViewportPageCount keeps three neighbours on each side
    // composed, so their heights also reach tallest.
    HorizontalPager(
        state = band,
        modifier = Modifier.bleed(16.dp),
        beyondViewportPageCount = 3,
        verticalAlignment = Alignment.Top,
    ) { page ->
        val day = bands[page]
        // tallest only grows, so pages never shrink below the tallest height measured so far, and
        // swiping does not make the layout below jump.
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

/**
 * One shape is shared by the card's shadow and clip so both follow the same corners.
 */
private val Card = RoundedCornerShape(26.dp)

// Fully desaturating colour filter.
val GREYSCALE = ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })

// Card for tonight's meal: photo, title, facts, side line and the cook / replace actions.
@Composable
internal fun TonightCard(
    meal: SlotMealRead,
    servings: Int,
    replacingNight: LocalDate?,
    actions: HomeWeekActions,
    night: LocalDate,
    lunch: Boolean,
    busy: Boolean,
    canChange: Boolean,
    canCook: Boolean,
    onDelete: () -> Unit = {},
    onUncook: (() -> Unit)? = null,
    asked: Boolean = false,
    onMoveLater: (() -> Unit)? = null,
) {
    // Shows one meal slot with its photo, status badge, facts, side dish and the cook, replace,
    // delete, uncook and cooked-question actions that the flags allow.
    val c = MadeleineTheme.colors
    val tx = texts
    val replacing = replacingNight != null
    // Pending replacement of this slot, reset when the night, the slot or its dish changes: the
    // replaced dish ends the wait even when no frame saw the slot busy.
    val waitState = remember(night, lunch, meal.recipeId) { mutableStateOf<ReplaceWait?>(null) }
    // The state object itself, not only its value, is passed to replaceMeal and saveWaitPhoto,
    // which can write to it.
    var wait by waitState
    // Move the pending replacement on as busy or the meal's image changes.
    LaunchedEffect(busy, meal.imageUrl, wait) {
        // Keyed on wait as well, so a value written by replaceMeal or saveWaitPhoto is also passed
        // through afterBusy; a null wait stays null.
        wait = wait?.afterBusy(busy, meal.imageUrl)
    }
    // Greyed when it was asked about and answered "not cooked", or when tonight is greyed.
    val cookedAsked = asked && meal.mealPlanRecipeId in actions.saidNotCooked
    val dim = cookedAsked || tonightGreyed(meal)
    Column(
        Modifier
            .tappable { actions.onOpen(meal) }
            .fillMaxWidth()
            .shadow(
                elevation = 6.dp, shape = Card,
                ambientColor = c.accent, spotColor = c.accent,
            )
            .clip(Card)
            .background(c.surface),
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(190.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // onLoaded hands saveWaitPhoto the busy value from the latest composition, along with
            // the shared wait state.
            RemotePhoto(
                path = meal.imageUrl,
                contentDescription = "${
                    tx.name(
                        meal.titleFr,
                        meal.titleEn,
                    )
                }",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                colorFilter = if (dim) GREYSCALE else null,
                onLoaded = { saveWaitPhoto(busy, meal, waitState) },
                fallback = {
                    Box(
                        Modifier.fillMaxSize().background(c.accentSoft),
                        contentAlignment = Alignment.Center,
                    ) {
                        Mascot(MascotState.COOKING, Modifier.height(110.dp))
                    }
                },
            )
            // A translucent surface layer fades the greyscale photo further.
            if (dim) {
                Box(Modifier.fillMaxSize().background(c.surface.copy(alpha = 0.35f)))
            }
            // The badge is hidden while a replacement is pending, and also when tonightBadge
            // returns null.
            if (wait == null) {
                // Status badge: muted dot when not cooked, accent when greyed, success otherwise.
                val banner2 = if (cookedAsked) tx.home.notCooked
                else tonightBadge(meal, tx)
                if (banner2 != null) {
                    Row(
                        Modifier
                            .padding(14.dp)
                            .clip(RoundedCornerShape(50))
                            .background(c.surface)
                            .padding(12.dp, 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            Modifier.size(8.dp).clip(CircleShape)
                                .background(if (cookedAsked) c.muted else if (dim) c.accent else c.success)
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            banner2, color = c.title,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontWeight = FontWeight.ExtraBold, fontSize = 13.sp
                            ),
                        )
                    }
                }
            }
            if (wait != null) {
                // Shimmer over the photo while a replacement is pending.
                Box(Modifier.matchParentSize().shimmer(RectangleShape))
            } else {
                // A null lovedByMe counts as not loved.
                val loved = meal.lovedByMe == true
                LoveButton(
                    loved = loved,
                    onClick = { loveMeal(actions, meal, loved) },
                    modifier = Modifier.align(Alignment.TopEnd).padding(14.dp),
                    size = 40.dp,
                )
            }
        }
        Column(Modifier.padding(18.dp, 16.dp)) {
            if (wait != null) {
                // Title skeleton while a replacement is pending.
                SkeletonLines(
                    Modifier.fillMaxWidth().padding(bottom = 8.dp),
                    title = 21.dp,
                )
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        tx.name(meal.titleFr, meal.titleEn), color = c.title,
                        style = MaterialTheme.typography.headlineSmall.copy(
                            fontWeight = FontWeight.ExtraBold, fontSize = 21.sp,
                            lineHeight = 26.sp
                        ),
                        modifier = Modifier.weight(1f),
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painterResource(AppIcons.clock), null,
                    Modifier.size(15.dp), tint = c.body
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    tonightFacts(meal, servings, tx).joinToString("   "),
                    color = c.body, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                )
            }
            val sideText = sideLine(meal.accompaniment, tx)
            // The side dish can be changed only when the slot can change and the meal is not a
            // leftover.
            val sideEnabled = canChange && meal.leftoverId == null
            SideLine(side = sideText, canChange = sideEnabled) { sideDish(actions, meal, night, lunch) }
            // The action row appears only if the meal can be cooked or changed; otherwise just the
            // optional links below remain.
            if (canCook || canChange) {
                Spacer(Modifier.height(14.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With no cook button, the delete link sits inside the row next to the replace
                    // button, which takes the remaining width.
                    if (canChange && !canCook) DeleteLink(onDelete)
                    if (canCook) {
                        Row(
                            Modifier.weight(1f)
                                .raised(
                                    RoundedCornerShape(50), edgeOf(c.primary),
                                    depth = CHOICE_DEPTH,
                                    onClick = { cook(actions, meal, servings) },
                                )
                                .height(50.dp).clip(RoundedCornerShape(50)).background(c.primary)
                                .padding(horizontal = 12.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                painterResource(AppIcons.play), null,
                                Modifier.size(18.dp), tint = c.onPrimary
                            )
                            Spacer(Modifier.width(6.dp))
                            Text(
                                tx.home.startCooking, color = c.onPrimary, maxLines = 1,
                                style = MaterialTheme.typography.bodyLarge.copy(
                                    fontWeight = FontWeight.ExtraBold, fontSize = 15.sp
                                )
                            )
                        }
                    }
                    // Leftovers can't be replaced; "…" while busy or a replacement is pending.
                    if (canChange && meal.leftoverId == null) Box(
                        (if (canCook) Modifier else Modifier.weight(1f))
                            .raised(
                                RoundedCornerShape(50), edgeOf(c.secondary), !replacing, CHOICE_DEPTH,
                                { replaceMeal(meal, actions, night, lunch, waitState) },
                            )
                            .height(50.dp).clip(RoundedCornerShape(50)).background(c.secondary)
                            .padding(horizontal = 16.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The label turns into an ellipsis while busy is set or a replacement is
                        // pending.
                        Text(
                            if (!busy && wait == null) tx.home.replace else "\u2026", color = c.title, maxLines = 1,
                            style = MaterialTheme.typography.bodyLarge.copy(
                                fontWeight = FontWeight.ExtraBold, fontSize = 15.sp
                            )
                        )
                    }
                }
                // When both actions exist, the delete link moves under the row so the two buttons
                // keep the width.
                if (canChange && canCook) DeleteLink(onDelete, Modifier.padding(top = 6.dp))
            }
            // The uncook link appears only when a callback is given.
            onUncook?.let { UncookLink(it, Modifier.padding(top = 8.dp)) }
            // Passes whether this meal is already listed in saidNotCooked, along with the cooked,
            // not-cooked and move-later callbacks.
            if (asked) {
                CookedQuestion(
                    { actions.onCookedPast(meal, night) },
                    { actions.onSaidNo(meal) },
                    onMoveLater,
                    actions.saidNotCooked.contains(meal.mealPlanRecipeId),
                    Modifier.padding(top = 6.dp),
                )
            }
        }
    }
}
