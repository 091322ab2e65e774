/*
 * Draws the home screen's week views in Compose: one pager page per day with its meal cards, a
 * header card holding a pager of weekly day pills, the sun or crescent slot mark, and a mapping
 * from a band day position to a week position. Board data arrives as WeekBoardRead and BandDay
 * values. The home-package helpers decide labels, marks and which actions are allowed, and these
 * composables lay them out and forward taps to HomeWeekActions or to the callbacks they receive.
 * The small non-composable functions relay card actions to HomeWeekActions and update the replace
 * wait held in a MutableState.
 */
package com.draravo.app.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.home.BandDay
import com.draravo.app.home.DayMark
import com.draravo.app.home.MealPlace
import com.draravo.app.home.ReplaceWait
import com.draravo.app.home.StripDay
import com.draravo.app.home.StripState
import com.draravo.app.home.WeekHome
import com.draravo.app.home.addableSlots
import com.draravo.app.home.afterPhoto
import com.draravo.app.home.askIfCooked
import com.draravo.app.home.canUncook
import com.draravo.app.home.cookServings
import com.draravo.app.home.dayCanChange
import com.draravo.app.home.dayCanCook
import com.draravo.app.home.dayMark
import com.draravo.app.home.dinnerDayLabel
import com.draravo.app.home.freeDayText
import com.draravo.app.home.homeMealLabel
import com.draravo.app.home.homeMealTime
import com.draravo.app.home.laterPlaces
import com.draravo.app.home.weekStrip
import com.draravo.app.home.weekTitle
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.onboarding.MealKey
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.theme.MadeleineTheme
import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.SlotMealRead
import fr.brinelia.api.models.WeekBoardRead
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.painterResource

/**
 * One 26dp rounded shape is shared by the cards, placeholders, clips and shadows here, so their
 * corners and shadow outlines match.
 */
private val Card = RoundedCornerShape(26.dp)

// One page of the week pager: the day's label, its meal rows and the add control.
@Composable
internal fun WeekDayPage(
    day: BandDay,
    today: LocalDate,
    home: WeekHome,
    actions: HomeWeekActions,
    palette: MadeleinePalette,
    mealTimes: Map<MealKey, Int>,
    compact: Boolean,
    selectedDate: LocalDate?,
    selectedLunch: Boolean,
    onGenerate: () -> Unit,
    onDelete: (MealPlace) -> Unit,
    onUncook: (Pair<SlotMealRead, LocalDate>) -> Unit,
) {
    // Needed to turn the measured card height, which is kept in pixels, into Dp for the height
    // constraints below.
    val density = LocalDensity.current
    // The tallest card of this page, in pixels, so its placeholders match it.
    val cardHeight = remember { mutableIntStateOf(0) }
    // Starts at 0.dp until a card reports its size, so placeholders fall back to their fixed 280dp
    // or to their own content height. The value only grows. Example: cards of 600px and then 540px
    // at density 2 leave 300.dp.
    val minHeight = with(density) { cardHeight.intValue.toDp() }
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // The day label sits above every state of the page, including the loading and generate
        // states.
        SectionLabel(dinnerDayLabel(day.date, today, texts))
        // Three exclusive states, checked in this order: an unknown day shows a shimmer block, a
        // day flagged generate shows the generate card, and anything else lists its meals.
        if (!day.known) {
            Spacer(Modifier.height(12.dp))
            // maxOf keeps the shimmer at least 280dp tall even before any card has been measured.
            Box(Modifier.fillMaxWidth().height(maxOf(minHeight, 280.dp)).shimmer(Card))
        } else if (day.generate) {
            Spacer(Modifier.height(12.dp))
            GenerateHere(minHeight, onGenerate)
        } else {
            // Rows are keyed by slot, so a meal row keeps its composition state when the order of
            // the meals list changes.
            day.meals.forEachIndexed { index, meal ->
                key(meal.slot) {
                    // The first row sits 12dp under the day label; later rows get 18dp to set the
                    // meals apart.
                    Spacer(Modifier.height(if (index == 0) 12.dp else 18.dp))
                    // lunch sets the icon tint here and is reused below to build MealPlace and to
                    // check the selection; every non-lunch slot is treated as the other meal.
                    val lunch = meal.slot == MealSlot.lunch
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        MealIcon(meal.slot, if (lunch) palette.accent else palette.primary, 16.dp)
                        Spacer(Modifier.width(6.dp))
                        Text(
                            text = homeMealLabel(
                                meal.slot,
                                homeMealTime(day.date, meal.slot, mealTimes),
                                compact,
                                texts,
                            ),
                            color = palette.body,
                            style = MaterialTheme.typography.labelSmall.copy(
                                fontSize = 13.sp,
                                fontWeight = FontWeight.ExtraBold,
                            ),
                        )
                    }
                    Spacer(Modifier.height(8.dp))
                    val slotMeal = meal.meal
                    if (slotMeal == null) {
                        // A slot with no meal shows the free-day card, given minHeight so it is at
                        // least as tall as the tallest card measured on this page.
                        FreeTonight(freeDayText(day.date, today, texts), minHeight)
                    } else {
                        // Remember the tallest card so placeholders on other pages match it.
                        Box(
                            modifier = Modifier.onSizeChanged { size ->
                                if (size.height > cardHeight.intValue) {
                                    // Only a larger height is stored, so a shorter card after a
                                    // taller one leaves the value alone and minHeight never
                                    // shrinks while this page stays composed.
                                    cardHeight.intValue = size.height
                                }
                            },
                        ) {
                            // Arguments are positional, so their order must follow TonightCard's
                            // parameters. The edit and cook flags need day.ownPlan, and because &&
                            // short-circuits, the board helpers are not called for days outside
                            // the own plan. The card counts as selected only when both the date
                            // and the lunch flag match the current selection.
                            TonightCard(
                                slotMeal,
                                cookServings(actions.chosenServings, slotMeal.mealPlanRecipeId, meal.servings),
                                selectedDate,
                                actions,
                                day.date,
                                lunch,
                                selectedDate == day.date && selectedLunch == lunch,
                                day.ownPlan && dayCanChange(day.date, slotMeal, today),
                                day.ownPlan && dayCanCook(day.date, slotMeal, today),
                                { onDelete(MealPlace(day.date, lunch)) },
                                if (day.ownPlan && canUncook(home.board, MealPlace(day.date, lunch))) {
                                    { onUncook(slotMeal to day.date) }
                                } else {
                                    // null hides the uncook action, which is offered only on the
                                    // own plan when canUncook allows it for this place.
                                    null
                                },
                                day.ownPlan && askIfCooked(home.board, MealPlace(day.date, lunch), today),
                                if (laterPlaces(home.board, today, lunch).isNotEmpty()) {
                                    { actions.onMoveLater(day.date, lunch) }
                                } else {
                                    // null hides the move-later action. Unlike the other actions,
                                    // it depends only on laterPlaces finding a later place, not on
                                    // day.ownPlan.
                                    null
                                },
                            )
                        }
                    }
                }
            }
        }
        // Adding is offered only on the own plan, for a known day that is not waiting for
        // generation; otherwise the list stays empty and no add button shows.
        val addable = if (day.ownPlan && day.known && !day.generate) {
            addableSlots(home.board, day.date, today)
        } else {
            emptyList()
        }
        // While an add for this date is in progress, a shimmer of the same size as the loading
        // placeholder replaces the add button.
        if (actions.adding == day.date) {
            Spacer(Modifier.height(18.dp))
            Box(Modifier.fillMaxWidth().height(maxOf(minHeight, 280.dp)).shimmer(Card))
        } else if (addable.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.End,
            ) {
                // The slots computed above go to the handler along with the date.
                AddMealButton({ actions.onAdd(day.date, addable) })
            }
        }
    }
}

// Sélection : on retient le repas + sa date.
private fun selectMealForDay(
    read: SlotMealRead,
    day: BandDay,
    state: MutableState<Pair<SlotMealRead, LocalDate>>,
) {
    state.value = read to day.date
}

/**
 * Card for a day that still needs generating: the same 190dp mascot banner, text style and shape
 * as FreeTonight, plus a full-width button that calls onGenerate. heightIn applies the page's
 * minHeight, so the card is never shorter than the tallest card measured on the page.
 */
@Composable
private fun GenerateHere(
    minHeight: Dp,
    onGenerate: () -> Unit,
) {
    val c = MadeleineTheme.colors
    Column(
        modifier = Modifier.fillMaxWidth().heightIn(min = minHeight)
            .shadow(6.dp, Card, ambientColor = c.accent, spotColor = c.accent)
            .clip(Card).background(c.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A fixed 190dp accentSoft banner with the mascot centred, the same height as
        // FreeTonight's banner.
        Box(
            modifier = Modifier.fillMaxWidth().height(190.dp).background(c.accentSoft),
            contentAlignment = Alignment.Center,
        ) { Mascot(MascotState.HAPPY, Modifier.height(110.dp)) }
        // ExtraBold + line-height resserré.
        Text(
            texts.home.generateHint,
            color = c.title,
            style = MaterialTheme.typography.headlineSmall.copy(fontSize = 21.sp, fontWeight = FontWeight.ExtraBold, lineHeight = 26.sp),
            modifier = Modifier.padding(start = 18.dp, end = 18.dp, top = 16.dp, bottom = 0.dp),
        )
        Spacer(Modifier.height(16.dp))
        // The button carries the bottom padding, so the card ends 18dp below it.
        PrimaryButton(text = texts.home.generateNextWeek, onClick = onGenerate,
            modifier = Modifier.padding(start = 18.dp, end = 18.dp, top = 0.dp, bottom = 18.dp).fillMaxWidth())
    }
}
// Monte l'enfant à pleine largeur, puis le décale de `by` au-delà des bords gauche/droit (marge négative),
// SANS élargir la mise en page (le voisin reste à sa place).
internal fun Modifier.bleed(by: Dp): Modifier = this.layout { measurable, constraints ->
    val px = by.roundToPx()
    // Both bounds grow by 2*px, so the child is measured at the wider size. Example: by = 16.dp at
    // density 2 gives px = 32, so with maxWidth 360 the child is measured 424px wide.
    val wider = constraints.copy(maxWidth = constraints.maxWidth + 2 * px, minWidth = constraints.minWidth + 2 * px)
    val p = measurable.measure(wider)
    // The layout still reports the parent's maxWidth, so siblings see the original width. Placing
    // the child at -px lets the extra width spill out evenly on both sides.
    layout(constraints.maxWidth, p.height) { p.place(-px, 0) }
}

/** The active week band — a header row plus a HorizontalPager of week pages. */
@Composable
internal fun WeekBand(
    board: WeekBoardRead,
    others: List<WeekBoardRead>,
    mondays: List<LocalDate>,
    weeks: PagerState,
    thisWeek: LocalDate,
    selected: LocalDate?,
    today: LocalDate,
    onWeek: () -> Unit,
    onSelect: (LocalDate) -> Unit,
    backToToday: () -> Unit,
    streak: String? = null,
    streakWeeks: Int = 0,
    due: Boolean = false,
    ringDay: LocalDate? = null,
) {
    val colors = MadeleineTheme.colors
    // The header follows the pager's current page. If that page is past the end of mondays, the
    // header falls back to thisWeek and reads as the current week.
    val shown = mondays.getOrNull(weeks.currentPage) ?: thisWeek
    // onCurrent picks the header title and which of the three right-side items appears.
    val onCurrent = shown == thisWeek

    // The card's tap modifier comes before the padding in the chain, so taps on the padded edges
    // also reach onWeek.
    Column(
        // the whole card opens the week
        modifier = Modifier
            .stillTap(onClick = onWeek)
            .fillMaxWidth()
            // accent-tinted drop shadow rather than a neutral grey
            .shadow(4.dp, Card, ambientColor = colors.accent, spotColor = colors.accent)
            .clip(Card)
            .background(colors.surface)
            .padding(horizontal = 14.dp, vertical = 16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SectionLabel(if (onCurrent) texts.home.myWeek else weekTitle(shown, texts))
            // The streak rides the header; without a streak label, show nothing.
            if (streak != null) {
                // streakWeeks feeds both the spoken label and the short visible count, so the two
                // always agree.
                val streakLabel = texts.home.streakWeeks(streakWeeks)
                Spacer(Modifier.width(8.dp))
                Row(
                    // mergeDescendants makes this one node for TalkBack: the flame and the count read as one
                    // description instead of two fragments.
                    modifier = Modifier.semantics(mergeDescendants = true) { contentDescription = streakLabel },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Decorative only: the meaning is in the merged description and the count.
                    Image(painterResource(AppIcons.streakFlame), null, Modifier.size(16.dp))
                    Spacer(Modifier.width(2.dp))
                    // Coloured with the surrounding copy explicitly: a bare Text inherits LocalContentColor.
                    Text(
                        texts.home.streakShort(streakWeeks), color = colors.title,
                        maxLines = 1,
                        // 13sp, not bodyMedium's 14 — the flame is 16dp, so the count must not outweigh it
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 13.sp),
                    )
                }
            }
            // The weighted spacer pushes the right-side item to the end of the row, and widthIn
            // keeps a gap of at least 8dp before it.
            Spacer(Modifier.weight(1f).widthIn(min = 8.dp))
            // Next week's short nudge — only ever on the current week, only while it is due.
            if (due && onCurrent && ringDay != null) {
                // Keying remember on onSelect and ringDay keeps the same lambda across
                // recompositions until either input changes; ringDay is non-null here because of
                // the check above.
                val jumpNext = remember(onSelect, ringDay) { { onSelect(ringDay) } }
                Row(
                    modifier = Modifier
                        .tappable(onClick = jumpNext)
                        .clip(RoundedCornerShape(50))
                        .background(colors.accentLight)
                        .padding(horizontal = 9.dp, vertical = 5.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        texts.home.nextWeekDue,
                        color = colors.title,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 12.sp),
                    )
                    Spacer(Modifier.width(4.dp))
                    Icon(painterResource(AppIcons.arrow), null, Modifier.size(14.dp), tint = colors.title)
                }
            } else if (onCurrent) {
                // This label has no tap handler of its own, so a tap on it is handled by the
                // card's onWeek.
                Text(
                    texts.home.seeMyWeek, color = colors.primary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 14.sp),
                    modifier = Modifier.padding(4.dp),
                )
            } else {
                // Away from the current week, this label has its own tap handler, which calls
                // backToToday.
                Text(
                    texts.home.backToThisWeek, color = colors.primary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 14.sp),
                    modifier = Modifier.tappable(onClick = backToToday).padding(4.dp),
                )
            }
        }
        Spacer(Modifier.height(14.dp))
        // Each page builds its own WeekArtIn from the shared inputs and the Monday at its index. A
        // page index past the end of mondays gives week = null, and WeekArtView then draws
        // nothing.
        HorizontalPager(
            state = weeks,
            modifier = Modifier.fillMaxWidth(),
            // keep one neighbouring page composed
            beyondViewportPageCount = 1,
            // pages can differ in height, so pin every page to the top
            verticalAlignment = Alignment.Top,
        ) { page ->
            WeekArtView(
                WeekArtIn(
                    read = board, all = others, week = mondays.getOrNull(page),
                    today = today, selected = selected, ringDay = ringDay,
                    onSelect = onSelect,
                ),
            )
        }
    }
}

/**
 * What one week page of the band shows: the boards known so far ([read] first, then [all]), the
 * Monday of the page ([week], null past the known weeks), the selected day and the day that rings
 * for next week.
 */
internal class WeekArtIn(
    val read: WeekBoardRead,
    val all: List<WeekBoardRead>,
    val week: LocalDate?,
    val today: LocalDate,
    val selected: LocalDate?,
    val ringDay: LocalDate?,
    val onSelect: (LocalDate) -> Unit,
)

/** One week of the band: a pill per day, Monday to Sunday; a tap selects that day. */
@Composable
internal fun WeekArtView(art: WeekArtIn) {
    /**
     * Pages beyond the known Mondays return early and stay empty.
     */
    val monday = art.week ?: return
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        // read goes first in the list handed to weekStrip, followed by the other boards. Each pill
        // is keyed by its date, so a pill's state stays with its date when the strip recomposes.
        for (day in weekStrip(listOf(art.read) + art.all, monday, art.today, texts)) key(day.date) {
            // Only the pill whose date equals ringDay gets the next-week styling.
            DayPill(day, art.today, art.selected, day.date == art.ringDay) { art.onSelect(day.date) }
        }
    }
}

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
        HorizontalPager(state = pager, modifier = Modifier.fillMaxWidth()) { page ->
            // The board's own week comes first, followed by the extra weeks loaded after it.
            val week = weekStrip(listOf(board) + extraWeeks, pageDates[page], today, texts)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                for (day in week) key(day.date) {
                    DayPill(day, today, anchorDate, day.date == selectedDate)
                    { onDayClick(day.date) }
                }
            }
        }
    }
}

/**
 * Draws one 40dp by 78dp day pill with the weekday letter, then either a check for a cooked day or
 * the day number with its slot marks, over a ring that answers to presses. Colours come from the
 * mark that dayMark returns for this day, with the next-week styling from showNextWeek added when
 * it is set.
 */
@Composable
private fun DayPill(
    day: StripDay,
    today: LocalDate,
    selected: LocalDate?,
    showNextWeek: Boolean,
    onClick: () -> Unit,
) {
    val c = MadeleineTheme.colors

    // Press animation: `interactionSource` is shared with `tappable` so the
    // ring behind the pill follows the press on the pill itself.
    val interaction = remember { MutableInteractionSource() }
    // press eases from 0 to 1 over 220ms while the pill is held and back to 0 on release, so the
    // ring is invisible at rest.
    val press by animateFloatAsState(
        targetValue = if (interaction.collectIsPressedAsState().value) 1f else 0f,
        animationSpec = tween(220),
        label = "anneau",
    )

    // The mark decides the fill, the text colour and the icon tints below; isSelected is just the
    // SELECTED case.
    val mark = dayMark(day.date, selected ?: LocalDate(1970, 1, 1), today)
    val isSelected = mark == DayMark.SELECTED

    Box(contentAlignment = Alignment.Center) {
        // Soft ring behind the pill that grows and fades in while pressed.
        Box(
            modifier = Modifier
                .width(40.dp)
                .height(78.dp)
                .graphicsLayer {
                    // At rest the ring is 0.95 of the pill size. Fully pressed, it grows to 1.12
                    // wide and 1.06 tall; for example, press 0.5 gives 1.035 by 1.005. The alpha
                    // follows press.
                    scaleX = 0.95f + press * 0.17f
                    scaleY = 0.95f + press * 0.11f
                    alpha = press
                }
                .border(2.dp, c.primary.copy(alpha = 0.30f), RoundedCornerShape(50)),
        )

        // On the next-week pill, this text becomes the pill's content description.
        val generateNextWeek = texts.home.generateNextWeek
        // The clip comes before any background in the chain, so every fill below stays inside the
        // rounded pill.
        val base = Modifier
            .tappable(pressedScale = SMALL_PRESSED_SCALE, source = interaction, onClick = onClick)
            .width(40.dp)
            .height(78.dp)
            .clip(RoundedCornerShape(50))
            .then(
                if (showNextWeek) Modifier
                    .background(c.accentSoft)
                    .border(2.dp, c.accent, RoundedCornerShape(50))
                    .semantics {
                        contentDescription = generateNextWeek
                    }
                else Modifier,
            )
        // Selected takes precedence over today. The fill is added after the next-week modifiers,
        // so a selected or today pill keeps the next-week border and description as well.
        val box = when {
            isSelected -> base.background(c.primary)
            mark == DayMark.TODAY -> base.background(c.primary.copy(alpha = 0.10f))
            else -> base
        }

        // The when has no else branch, so adding a DayMark value stops this from compiling until
        // the new value gets a colour.
        val fg = when (mark) {
            DayMark.SELECTED -> c.onPrimary
            DayMark.TODAY -> c.primary
            DayMark.NONE -> c.title
        }

        Column(
            modifier = box,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = day.letter,
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.ExtraBold,
                ),
                color = if (mark == DayMark.NONE) c.body else fg,
            )
            Spacer(Modifier.height(8.dp))

            when {
                // A cooked day shows a check in a 30dp circle in place of the day number. On the
                // selected pill the circle becomes a light onPrimary tint so it shows against the
                // primary fill.
                day.state == StripState.COOKED -> Box(
                    modifier = Modifier
                        .size(30.dp)
                        .clip(CircleShape)
                        .background(
                            if (isSelected) c.onPrimary.copy(alpha = 0.25f) else c.secondary,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(AppIcons.check),
                        contentDescription = texts.home.cooked,
                        modifier = Modifier.size(16.dp),
                        tint = fg,
                    )
                }

                else -> Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = day.day.toString(),
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.ExtraBold,
                        ),
                        // The next-week ring overrides the mark color.
                        color = when {
                            showNextWeek -> c.title
                            // Days in StripState.NONE that carry no mark are drawn in the muted
                            // colour.
                            day.state == StripState.NONE && mark == DayMark.NONE -> c.muted
                            else -> fg
                        },
                    )
                    Spacer(Modifier.height(4.dp))
                    // The row is fixed at 11dp, so pills keep the same height whether they show a
                    // plus sign, several marks or none.
                    Row(
                        modifier = Modifier.height(11.dp),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (showNextWeek) {
                            Text(
                                text = "+",
                                style = MaterialTheme.typography.labelSmall.copy(
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.ExtraBold,
                                ),
                                color = c.title,
                            )
                        } else {
                            // One mark for each slot in day.toCook, in list order, spaced 2dp
                            // apart.
                            for (slot in day.toCook) {
                                MealIcon(
                                    slot = slot,
                                    color = when {
                                        // On the selected pill every mark turns onPrimary so it
                                        // shows against the fill; otherwise lunch takes the accent
                                        // colour and other slots the primary colour, the same
                                        // tints WeekDayPage uses.
                                        isSelected -> c.onPrimary
                                        slot == MealSlot.lunch -> c.accent
                                        else -> c.primary
                                    },
                                    size = 11.dp,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Null means no wait is pending. saveWaitPhoto then hands null on to setMealRowWait through the
 * safe call.
 */
private fun currentWait(state: MutableState<ReplaceWait?>): ReplaceWait? = state.value

// Après la photo prise : l'attente en cours (s'il y en a une) passe par afterPhoto.
internal fun saveWaitPhoto(photo: Boolean, read: SlotMealRead, state: MutableState<ReplaceWait?>) = setMealRowWait(state, currentWait(state)?.afterPhoto(photo, read.imageUrl))

// Chaque action de la carte délègue à HomeWeekActions.
internal fun replaceMeal(slot: SlotMealRead, actions: HomeWeekActions, since: LocalDate, draft: Boolean, state: MutableState<ReplaceWait?>) {
    // L'attente s'affiche sur la photo actuelle avant de lancer le remplacement.
    setMealRowWait(state, ReplaceWait(slot.imageUrl))
    actions.onReplace(slot, since, draft)
}

/**
 * cooked is passed to onCook unchanged; no range check happens here.
 */
internal fun cook(actions: HomeWeekActions, slot: SlotMealRead, cooked: Int) = actions.onCook(slot, cooked)

/**
 * since and draft are forwarded unchanged, as in replaceMeal.
 */
internal fun sideDish(actions: HomeWeekActions, slot: SlotMealRead, since: LocalDate, draft: Boolean) = actions.onSide(slot, since, draft)

// Bascule : envoie l'inverse de l'état actuel.
internal fun loveMeal(actions: HomeWeekActions, slot: SlotMealRead, loved: Boolean) = actions.onLove(slot, !loved)

/**
 * Card for a slot with no meal: a 190dp mascot banner over the given text. minHeight defaults to
 * 0.dp, so without it the card is only as tall as its content.
 */
@Composable
private fun FreeTonight(text: String, minHeight: Dp = 0.dp) {
    val c = MadeleineTheme.colors
    Column(
        Modifier
            .fillMaxWidth()
            .heightIn(min = minHeight)
            .shadow(6.dp, Card, ambientColor = c.accent, spotColor = c.accent)
            .clip(Card)
            .background(c.surface),
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(190.dp)
                .background(c.accentSoft),
            contentAlignment = Alignment.Center,
        ) {
            Mascot(MascotState.HAPPY, Modifier.height(110.dp))
        }
        Text(
            text,
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 16.dp),
            color = c.title,
            style = MaterialTheme.typography.headlineSmall.copy(
                fontSize = 21.sp,
                fontWeight = FontWeight.ExtraBold,
                lineHeight = 26.sp,
            ),
        )
    }
}

// ─── Meal icon — a filled mark per slot ─────────────────────────────────────

/** A mark tinted `color`: a sun for lunch, a crescent otherwise. */
@Composable
fun MealIcon(slot: MealSlot, color: Color, size: Dp, modifier: Modifier = Modifier) {
    // Drawn in a square of the given size. r is half the smaller side, so every proportion below
    // scales with size.
    Canvas(modifier.size(size)) {
        val r = this.size.minDimension / 2f
        if (slot == MealSlot.lunch) {
            // The sun's core is a disc of radius 0.45r at the centre.
            drawCircle(color, radius = r * 0.45f, center = center)
            for (i in 0 until 8) {
                // Eight rays at 45-degree steps (i times pi over 4), each running from 0.68r to
                // 0.95r out, stroked 0.16r wide with round caps. With r = 8px, a ray spans 5.44px
                // to 7.6px from the centre.
                val a = Math.PI * i / 4.0
                drawLine(
                    color,
                    Offset(center.x + cos(a).toFloat() * (0.68f * r), center.y + (0.68f * r) * sin(a).toFloat()),
                    Offset(center.x + cos(a).toFloat() * (0.95f * r), center.y + (0.95f * r) * sin(a).toFloat()),
                    strokeWidth = r * 0.16f,
                    cap = StrokeCap.Round,
                )
            }
        } else {
            // Crescent: a disc of radius 0.9r minus a disc of radius 0.78r shifted 0.42r right and
            // 0.32r up, so the cut removes the upper right and leaves a moon curving on the left.
            val disc = Path().apply { addOval(Rect(center, r * 0.9f)) }
            val cut = Path().apply {
                addOval(Rect(Offset(center.x + r * 0.42f, center.y - r * 0.32f), r * 0.78f))
            }
            // Difference keeps the parts of disc that lie outside cut, and only that shape is
            // filled.
            drawPath(Path.combine(PathOperation.Difference, disc, cut), color)
        }
    }
}

// ─── Week band ──────────────────────────────────────────────────────────────

/**
 * Maps a band day position (0 = first rail column … weeks*7-1 = last) to a
 * week position: the whole week it falls in, easing into the next week across
 * that week's last day, clamped to the last week.
 */
fun bandWeekAt(day: Float, weeks: Int): Float {
    // last is clamped at 0, so weeks of 0 or less behaves like a single week.
    val last = (weeks - 1).coerceAtLeast(0)
    // lower is the whole week the day falls in, clamped into 0..last, so negative days land on
    // week 0.
    val lower = floor(day / 7f).toInt().coerceIn(0, last)
    // offset rises from 0 to 1 across the week's last day (positions 6 to 7 within the week) and
    // is clamped to that range. Example with weeks = 3: day 13.5 gives lower 1, offset 0.5 and
    // result 1.5; day 10 gives offset -3, clamped to 0, for 1.0; day 25 gives lower clamped to 2
    // and result 2.0.
    val offset = (day - 7f * lower - 6f)
    // The final clamp stops the last week from easing past itself, so the result never exceeds
    // last.
    return (lower + offset.coerceIn(0f, 1f)).coerceAtMost(last.toFloat())
}
