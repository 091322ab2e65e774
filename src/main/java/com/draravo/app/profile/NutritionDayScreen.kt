/*
 * Draws a member's nutrition screen, with a tab for a single day and tabs for periods.
 * NutritionDayHost keeps the selected tab, the date, the day and period results and a failure
 * flag. An effect keyed on tab and date fills these from NutritionCalls, cache first and then
 * network. The body then picks one of five states: the premium gate, DayContent, PeriodContent, a
 * server-error text or a running mascot while loading. DayContent stacks TotalsBlock, the
 * StepChart card, MicrosBlock and the entry rows, and the period charts draw with CaloriesChart.
 * Both charts share the stepX and stepY scaling and the Block and Bar building blocks.
 */
package com.draravo.app.profile

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.JournalMealType
import fr.brinelia.api.models.MemberNutritionDailyRead
import fr.brinelia.api.models.NutritionDayRead
import fr.brinelia.api.models.MemberNutritionDayRead
import fr.brinelia.api.models.NutritionIngredientRead
import kotlin.time.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import org.jetbrains.compose.resources.painterResource

/** Nutrition screen with day and period tabs; shows a premium gate when the server locks the data. */
@Composable
fun NutritionDayHost(
    memberId: String,
    calls: NutritionCalls,
    onBack: () -> Unit,
    onSoon: (String) -> Unit,
) {
    val colors = MadeleineTheme.colors
    // Read once here so the premium button's click lambda can hand this text to onSoon.
    val soon = texts.fridge.premiumSoon
    SystemBackHandler(onBack)

    // Recomputed on each recomposition in the device time zone; it is the starting date and the
    // reference the day navigator compares against.
    val today = Clock.System.todayIn(TimeZone.currentSystemDefault())
    var tab by remember { mutableStateOf(NutritionTab.DAY) }
    var date by remember { mutableStateOf(today) }
    // Seeded from the cache for today, so the first frame can show data before the effect has run.
    var day by remember { mutableStateOf(calls.cachedDay(memberId, today)) }
    // Stays null until a period tab is first selected and its load completes.
    var period by remember { mutableStateOf<Locked<MemberNutritionDailyRead>?>(null) }
    var failed by remember { mutableStateOf(false) }

    // LaunchedEffect cancels the running load and restarts whenever tab or date changes. A date
    // change while a period tab is shown therefore reloads the period too.
    LaunchedEffect(tab, date) {
        // Cleared on each restart so an error from an earlier tab or date does not stick.
        failed = false
        if (tab == NutritionTab.DAY) {
            // Cache first for an immediate display, then a non-null network result replaces it;
            // the load counts as failed only when nothing is left to show.
            day = calls.cachedDay(memberId, date)
            day = calls.day(memberId, date) ?: day
            failed = day == null
        } else {
            // Same cache-then-network pattern as the day branch, keyed by the member and the tab's
            // day count.
            period = calls.cachedPeriod(memberId, tab.days)
            period = calls.period(memberId, tab.days) ?: period
            failed = period == null
        }
    }

    // Insets are padded before verticalScroll, so the whole screen, header included, scrolls as
    // one column.
    Column(
        modifier = Modifier.fillMaxSize().background(colors.background).statusBarsPadding()
            .navigationBarsPadding().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
    ) {
        Spacer(Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            RoundButton(onBack, texts.back, flip = true)
            Spacer(Modifier.width(14.dp))
            Text(
                text = texts.profile.nutrition,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 30.sp),
                color = colors.title,
            )
            Mascot(MascotState.HAPPY, Modifier.size(40.dp))
        }
        Spacer(Modifier.height(16.dp))

        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            // One equal-weight pill per NutritionTab entry, laid out in declaration order.
            NutritionTab.entries.forEach { option ->
                val selected = option == tab
                // Remembered per option so the lambda stays stable; setting tab recomposes the
                // screen and restarts the load effect.
                val onClick = remember(option) { { tab = option } }
                Box(
                    modifier = Modifier.weight(1f).height(48.dp)
                        .tappable(onClick)
                        .clip(RoundedCornerShape(50))
                        .background(if (selected) colors.secondary else Color.Transparent),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = option.label(texts),
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.Medium,
                        ),
                        color = if (selected) colors.title else colors.body,
                    )
                }
            }
        }
        Spacer(Modifier.height(10.dp))

        // The day tab shows the navigator; other tabs show the period's date range, but only once
        // an unlocked period value is present.
        when (tab) {
            // Changing date here is what triggers a new day load through the effect keys.
            NutritionTab.DAY -> DayNavigator(date = date, today = today, onDay = { date = it })
            else -> (period as? Locked.No)?.value?.let {
                Text(
                    text = periodLabel(it.periodStart, it.periodEnd, texts),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.bodyMedium,
                    color = colors.body,
                    textAlign = TextAlign.Center,
                )
            }
        }
        Spacer(Modifier.height(14.dp))

        // Body — driven by the response gates.
        val gate = if (tab == NutritionTab.DAY) day else period
        // Branch order matters. A locked gate wins over everything, then loaded content, then the
        // error text. Only when none applies does the loading mascot show. Because day is seeded
        // from cache, cached content can be visible while the network call is still pending.
        when {
            gate == Locked.Yes -> {
                Block {
                    Text(
                        text = texts.profile.dayPremium,
                        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                        color = colors.title,
                    )
                    Spacer(Modifier.height(10.dp))
                    // onSoon receives the premiumSoon text read at the top of the host.
                    PrimaryButton(text = texts.fridge.discoverPremium, onClick = { onSoon(soon) }, modifier = Modifier.fillMaxWidth().height(48.dp))
                }
            }
            tab == NutritionTab.DAY && day is Locked.No -> {
                // The explicit cast is needed because day is a delegated local, which Kotlin
                // cannot smart-cast after the is check.
                DayContent((day as Locked.No).value, memberId, calls)
            }
            tab != NutritionTab.DAY && period is Locked.No -> {
                PeriodContent((period as Locked.No).value)
            }
            // Reached only when the gate is not locked and no unlocked value exists, i.e. both
            // cache and network returned null.
            failed -> Text(
                text = texts.profile.serverNoAnswerMoment,
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                style = MaterialTheme.typography.bodyLarge,
                color = colors.body,
                textAlign = TextAlign.Center,
            )
            else -> Mascot(MascotState.RUNNING, Modifier.fillMaxWidth().padding(24.dp).height(80.dp))
        }

        Spacer(Modifier.height(16.dp))
        Text(texts.profile.macrosLegend, style = MaterialTheme.typography.bodySmall, color = colors.muted)
        Spacer(Modifier.height(6.dp))
        Text(
            text = texts.profile.trendsDisclaimer,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodySmall,
            color = colors.muted,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(20.dp))
    }
}

// Accessors for the state holders of the nutrition day host.
private val MutableState<NutritionTab>.currentTab: NutritionTab
    get() = this.value

private val MutableState<LocalDate>.currentDate: LocalDate
    get() = this.value

private val MutableState<Locked<MemberNutritionDayRead>>.memberDay: Locked<MemberNutritionDayRead>
    get() = this.value

private val MutableState<Locked<MemberNutritionDailyRead>>.memberDaily: Locked<MemberNutritionDailyRead>
    get() = this.value

/**
 * Read-write pass-through to the state's value, so assigning flag writes the MutableState and
 * recomposes its readers.
 */
private var MutableState<Boolean>.flag: Boolean
    get() = this.value
    set(value) { this.value = value }

/**
 * Delegates to setNutritionTab, which writes the tab state directly.
 */
private fun MutableState<NutritionTab>.onTabSelected(tab: NutritionTab) = setNutritionTab(this, tab)

/** A minimal day navigator: back chevron, day subtitle, forward chevron. */
@Composable
private fun DayNavigator(date: LocalDate, today: LocalDate, onDay: (LocalDate) -> Unit) {
    val colors = MadeleineTheme.colors
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Keyed on date so each rebuilt lambda steps back from the current date. There is no lower
        // bound on how far back it goes.
        val onPrevious = remember(onDay, date) { {
            onDay(date.minus(DatePeriod(days = 1)))
        } }
        Text(
            text = "‹",
            modifier = Modifier.tappable(onPrevious).padding(horizontal = 14.dp),
            color = colors.primary,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold),
        )
        Text(
            text = daySubtitle(date, today, texts),
            modifier = Modifier.weight(1f),
            color = colors.body,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        // When this is false the chevron is dimmed to 25% alpha, and its tap lambda does nothing,
        // though the text stays tappable.
        val canGoNext = canGoNext(date, today)
        // canGoNext is a key so the guarded lambda is rebuilt when the navigator reaches its
        // forward limit.
        val onNext = remember(canGoNext, onDay, date) { {
            if (canGoNext) onDay(date.plus(DatePeriod(days = 1)))
        } }
        Text(
            text = "›",
            modifier = Modifier.alpha(if (canGoNext) 1f else 0.25f).tappable(onNext).padding(horizontal = 14.dp),
            color = colors.primary,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold),
        )
    }
}

/**
 * Circular 48 dp button drawing the app arrow icon. flip rotates it 180 degrees, and label becomes
 * the icon's content description for accessibility.
 */
@Composable
private fun RoundButton(onClick: () -> Unit, label: String, flip: Boolean) {
    val colors = MadeleineTheme.colors
    Box(
        modifier = Modifier
            .roundButton(onClick)
            .size(48.dp)
            .clip(CircleShape)
            .background(colors.surface),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(AppIcons.arrow),
            contentDescription = label,
            modifier = Modifier.size(22.dp).rotate(if (flip) 180f else 0f),
            tint = colors.title,
        )
    }
}

// La carte-corps d'un bloc : arrondi 30 dp, fond surface, sans bordure.
@Composable
internal fun Block(content: @Composable () -> Unit) {
    val colors = MadeleineTheme.colors
    // Modifier order matters: clip comes before background so the fill follows the 30 dp corners,
    // and padding comes last so it sits inside the fill.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(30.dp))
            .background(colors.surface)
            .padding(20.dp)
    ) {
        content()
    }
}

@Composable
private fun CardTitle(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.titleMedium.copy(fontSize = 21.sp, fontWeight = FontWeight.ExtraBold),
        color = MadeleineTheme.colors.title
    )
}

// Barre de proportion : piste aux coins ronds, remplie à `fraction` (bornée à 0..1).
@Composable
private fun Bar(fraction: Double, color: Color) {
    val colors = MadeleineTheme.colors
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(10.dp)
            .clip(RoundedCornerShape(percent = 50))
            .background(colors.border)
    ) {
        // The inner fill takes a fraction of the track's width. For example, 0.4 fills 40% and 1.4
        // is clamped to a full bar.
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction.toFloat().coerceIn(0f, 1f))
                .fillMaxHeight()
                .clip(RoundedCornerShape(percent = 50))
                .background(color)
        )
    }
}

// --- Récap du jour ---------------------------------------------------------

@Composable
internal fun TotalsBlock(kcal: Double?, target: Int?, rows: List<MacroRow>, note: String?) {
    val colors = MadeleineTheme.colors
    Block {
        // The theme colours are passed in as the palette the content draws with.
        TotalsBlockContent(kcal, target, colors, rows, note)
    }
}

// --- Bloc total ---
/** The totals card's body: [e] kcal against [target], its bar and lines, a bar per macro row, then [note]. */
@Composable
private fun TotalsBlockContent(kcal: Double?, target: Int?, palette: MadeleinePalette, macros: List<MacroRow>, note: String?) {
    Text(totalLine(kcal, target, texts), color = palette.title,
        style = MaterialTheme.typography.headlineMedium.copy(fontSize = 30.sp, fontWeight = FontWeight.ExtraBold))
    // Barre de progression sous le total, bornée entre 0 et 1
    if (target != null) {
        Spacer(Modifier.height(10.dp))
        // A null kcal counts as zero. For example, 1500 kcal against a 2000 target gives 0.75, so
        // a three-quarter bar; 2600 against 2000 clamps to a full bar.
        Bar(((kcal ?: 0.0) / target.toDouble()).coerceIn(0.0, 1.0), palette.primary)
        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.Top) {
            // percentLine and leftLine may return null, in which case an empty text keeps the row
            // layout.
            Text(
                percentLine(kcal, target, texts).orEmpty(),
                modifier = Modifier.weight(1f),
                color = palette.primary,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold)
            )
            Text(
                leftLine(kcal, target, texts).orEmpty(),
                color = palette.body,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
    Spacer(Modifier.height(14.dp))
    HorizontalDivider(thickness = 1.dp, color = palette.border)
    // Four colours with primary reused last. zip stops at the shorter list, so at most four macro
    // rows are drawn and any further rows are left out.
    val colors = listOf(palette.primary, palette.secondary, palette.accent, palette.primary)
    macros.zip(colors).forEach { (m, c) ->
        Spacer(Modifier.height(14.dp))
        Row(verticalAlignment = Alignment.Top) {
            Text(
                "${m.label} :",
                modifier = Modifier.weight(1f),
                color = palette.title,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold)
            )
            Text(
                m.value,
                color = palette.title,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold)
            )
        }
        Spacer(Modifier.height(6.dp))
        // The row's fraction is clamped inside Bar, so values outside 0..1 cannot overflow the
        // track.
        Bar(m.fraction, c)
    }
    // Mention nutritionnelle
    Spacer(Modifier.height(14.dp))
    // A null note still emits an empty text after the spacer.
    Text(note.orEmpty(), style = MaterialTheme.typography.bodySmall, color = palette.body)
}

// --- Bloc micronutriments ---
@Composable
private fun MicrosBlock(read: MemberNutritionDayRead) {
    val palette = MadeleineTheme.colors
    // Held locally, so the block starts collapsed and resets whenever it leaves composition, for
    // example on switching to a period tab.
    var open by remember { mutableStateOf(false) }
    // Rebuilt from the day read on every recomposition of the block.
    val rows = dayMicros(read, texts)
    Block {
        MicrosContent(palette, rows, read, open) { open = it }
    }
}

// Micronutrient block: a tappable header with a show/hide label, and when expanded the list of
// nutrient rows with their optional share text and bar, followed by a note.
@Composable
private fun MicrosContent(
    palette: MadeleinePalette,
    rows: List<MicroRow>,
    journal: MemberNutritionDayRead,
    expanded: Boolean,
    onExpanded: (Boolean) -> Unit,
) {
    // The whole header row toggles, not just the show/hide label; the new state goes back through
    // onExpanded to MicrosBlock.
    Row(
        Modifier.fillMaxWidth().tappable { onExpanded(!expanded) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.weight(1f)) { CardTitle(texts.profile.vitaminsMinerals) }
        Text(
            if (expanded) texts.profile.hide else texts.profile.show,
            color = palette.primary,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
        )
    }
    // Returning early from the composable leaves only the header drawn while collapsed; the rows
    // and the note are emitted only when expanded.
    if (!expanded) return
    // Bar colours cycle through these by row index
    val barColors = listOf(palette.primary, palette.secondary, palette.accent)
    rows.forEachIndexed { index, row ->
        Spacer(Modifier.height(14.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                row.label,
                color = palette.title,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                modifier = Modifier.weight(1f),
            )
            Text(
                row.value,
                color = palette.title,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            )
        }
        // share and fraction are independent, so a row may show either, both or just its label and
        // value.
        row.share?.let {
            Spacer(Modifier.height(4.dp))
            Text(it, color = palette.body, style = MaterialTheme.typography.bodySmall)
        }
        row.fraction?.let {
            Spacer(Modifier.height(6.dp))
            // Colours repeat every three rows; for example, the fourth row (index 3) gets primary
            // again.
            Bar(it, barColors[index % barColors.size])
        }
    }
    Spacer(Modifier.height(14.dp))
    // The note is part of the expanded content and is hidden with the rows.
    Text(microsNote(journal, texts), color = palette.body, style = MaterialTheme.typography.bodySmall)
}

/**
 * Day view: the day totals, a "calories over time" card with the cumulative-calorie step chart,
 * the nutrient block, then the per-meal entries.
 */
@Composable
private fun DayContent(
    read: MemberNutritionDayRead,
    memberId: String,
    calls: NutritionCalls,
) {
    // The day's calories and target feed the totals card, with the day nutrient rows as its macro
    // bars.
    TotalsBlock(read.calories, read.calorieTarget, dayNutrients(read, texts), texts.profile.consumedVsTarget)
    Spacer(Modifier.height(16.dp))

    // Calories over the day as a step chart: the running total rises by each entry.
    Block {
        CardTitle(texts.profile.caloriesOverTime)
        Spacer(Modifier.height(6.dp))
        Text(texts.profile.cumulativeDay, color = MadeleineTheme.colors.body, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(14.dp))
        // The chart's scale uses the calorie target as well as the running total, so the dashed
        // target line always fits.
        StepChart(cumulativeSteps(read.propertyEntries), read.calorieTarget)
        Spacer(Modifier.height(10.dp))
        Text(texts.profile.stepsNote, color = MadeleineTheme.colors.body, style = MaterialTheme.typography.bodySmall)
    }
    Spacer(Modifier.height(16.dp))

    // Macros and key nutrients.
    MicrosBlock(read)
    Spacer(Modifier.height(20.dp))

    // Per-meal entries.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            texts.profile.perMeal,
            color = MadeleineTheme.colors.title,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold),
            modifier = Modifier.weight(1f),
        )
        // The count shown is the number of logged entries, not of distinct meal types.
        Text(
            mealsCount(read.propertyEntries.size, texts),
            color = MadeleineTheme.colors.primary,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
        )
    }
    Spacer(Modifier.height(10.dp))
    // An empty day shows a single message block instead of the entry card.
    if (read.propertyEntries.isEmpty()) {
        Block { Text(texts.profile.nothingLoggedDayLong, color = MadeleineTheme.colors.body, style = MaterialTheme.typography.bodyMedium) }
    } else {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(30.dp))
                    .background(MadeleineTheme.colors.surface),
        ) {
            // A divider precedes every entry except the first, so lines appear only between rows.
            read.propertyEntries.forEachIndexed { i, e ->
                if (i > 0) HorizontalDivider(color = MadeleineTheme.colors.border, thickness = 1.dp)
                // Each row gets the member id and calls, so it can make its own requests.
                EntryRow(e, memberId, calls)
            }
        }
    }
}

/**
 * Breakfast, lunch and snack have their own emoji; dinner, any other type and null fall back to
 * the last one.
 */
internal fun mealEmoji(meal: JournalMealType?): String =
    when (meal) {
        JournalMealType.breakfast -> "🥣"
        JournalMealType.lunch -> "🥗"
        JournalMealType.snack -> "🍎"
        else -> "🍲"
    }

// Step curve of the day's steps (hour to value) between 6h and 22h, with an optional dashed
// target line and the hour labels under it.
@Composable
private fun StepChart(steps: List<Pair<Int, Double>>, target: Int?) {
    val palette = MadeleineTheme.colors
    // The scale top is 10% above the larger of the target and the last step. The last step is
    // taken as the highest, which holds for a running total that only rises. The 1.0 floor avoids
    // dividing by zero: an empty day with no target gives a max of 1.1. With target 2000 and a
    // last step of 1800, max is 2200.
    val max = (maxOf(target?.toDouble() ?: 0.0, steps.lastOrNull()?.second ?: 0.0, 1.0) * 1.1)
    Canvas(Modifier.fillMaxWidth().height(150.dp)) {
        // Three light grid lines at the top, middle and bottom of the canvas.
        repeat(3) { index -> val y = size.height * index / 2f; drawLine(palette.border, Offset(0f, y), Offset(size.width, y), 1.dp.toPx()) }
        // The target line is dashed with 10 px drawn and 8 px skipped, at the target's height on
        // the same scale.
        target?.let { val y = stepY(max, it.toDouble()); drawLine(palette.accent, Offset(0f, y), Offset(size.width, y), 2.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 8f))) }
        // Starts at zero on the left edge. Each step first moves horizontally at the previous
        // total to its hour, then vertically to the new total, and the last total runs on to the
        // right edge. For example, (8, 400) and then (13, 1100) give risers at 12.5% and 43.75% of
        // the width.
        val path = Path().apply { var previous = 0.0; moveTo(0f, stepY(max, 0.0)); steps.forEach { (h, v) -> val x = stepX(h); lineTo(x, stepY(max, previous)); lineTo(x, stepY(max, v)); previous = v }; lineTo(size.width, stepY(max, previous)) }
        // A copy of the curve is closed along the bottom edge and filled at 18% alpha; the stroke
        // drawn after it sits on top.
        drawPath(Path().apply { addPath(path); lineTo(size.width, size.height); lineTo(0f, size.height); close() }, palette.primaryLight.copy(alpha = 0.18f))
        drawPath(path, palette.primary, style = Stroke(width = 3.dp.toPx()))
    }
    // The labels at 6, 10, 14, 18 and 22 match stepX's 16-hour span. SpaceBetween puts 6 at the
    // left edge and 22 at the right, with even gaps between.
    Spacer(Modifier.height(6.dp)); Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) { listOf(6, 10, 14, 18, 22).map(texts::hourLabel).forEach { Text(it, color = palette.muted, style = MaterialTheme.typography.bodySmall) } }
}
/**
 * Calories of each day from [start] to [end] as one bar a day (a day with nothing logged stays
 * empty), with the dashed [target] line and the first and last dates under it.
 */
@Composable
private fun CaloriesChart(days: List<NutritionDayRead>, target: Int?, start: LocalDate, end: LocalDate) {
    val palette = MadeleineTheme.colors
    // A day present with null calories maps to 0 and gets a zero-height bar, while absent dates
    // get no bar at all. Duplicate dates keep the last value.
    val byDate = days.associate { it.date to (it.calories ?: 0.0) }
    // Inclusive day count; for example, the first to the seventh of a month gives 7 slots. An end
    // before the start still yields one slot.
    val count = (start.daysUntil(end) + 1).coerceAtLeast(1)
    // Same scale rule as StepChart: 10% above the larger of the target and the highest day.
    val max = maxOf(target?.toDouble() ?: 0.0, byDate.values.maxOrNull() ?: 0.0, 1.0) * 1.1
    Canvas(Modifier.fillMaxWidth().height(150.dp)) {
        // Each day owns an equal slot, and its bar covers the middle 70%, leaving 15% on each
        // side.
        val slot = size.width / count
        repeat(count) { index ->
            val kcal = byDate[start.plus(DatePeriod(days = index))] ?: return@repeat
            val y = stepY(max, kcal)
            // The bar runs from the value's height down to the bottom edge.
            drawRect(palette.primary, Offset(slot * index + slot * 0.15f, y), Size(slot * 0.7f, size.height - y))
        }
        // Drawn after the bars so the dashed target line stays visible over them.
        target?.let { val y = stepY(max, it.toDouble()); drawLine(palette.accent, Offset(0f, y), Offset(size.width, y), 2.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 8f))) }
    }
    Spacer(Modifier.height(6.dp))
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        // Months are indexed by ordinal, so texts.months must hold January's label at position 0.
        listOf(start, end).forEach { Text("${it.day} ${texts.months[it.month.ordinal]}", color = palette.muted, style = MaterialTheme.typography.bodySmall) }
    }
}

/**
 * Maps 6h to the left edge and 22h to the right; for example, 14h lands at half the width. Hours
 * outside that range fall off the canvas.
 */
private fun DrawScope.stepX(hour: Int) = size.width * (hour - 6) / 16f
/**
 * Zero maps to the bottom and max to the top. With max 2200, a value of 1100 sits at half the
 * height.
 */
private fun DrawScope.stepY(max: Double, value: Double) = (size.height * (1.0 - value / max)).toFloat()

@Composable
internal fun periodCaloriesContent(
    palette: MadeleinePalette,
    read: MemberNutritionDailyRead,
) {
    CardTitle(texts.profile.caloriesOverTime)
    Spacer(Modifier.height(6.dp))
    Text(texts.profile.perLoggedDay, style = MaterialTheme.typography.bodyMedium, color = palette.body)
    Spacer(Modifier.height(14.dp))
    // A period with no logged days shows the short message instead of an empty chart.
    if (read.days.isEmpty()) {
        Text(texts.profile.nothingLoggedShort, style = MaterialTheme.typography.bodyMedium, color = palette.body)
    } else {
        // The bars use the period's own start and end, so days with nothing logged still get their
        // empty slot.
        CaloriesChart(read.days, read.calorieTarget, read.periodStart, read.periodEnd)
    }
}

@Composable
internal fun periodEmptyContent(palette: MadeleinePalette) {
    // Same message as the empty branch of periodCaloriesContent.
    Text(texts.profile.nothingLoggedShort, style = MaterialTheme.typography.bodyMedium, color = palette.body)
}

// Setters for the state held by NutritionDayHost and EntryRow.
private fun setNutritionTab(state: MutableState<NutritionTab>, tab: NutritionTab) {
    // Writing the MutableState's value recomposes every reader of that state.
    state.value = tab
}

private fun setNutritionDate(
    state: MutableState<LocalDate>,
    date: LocalDate,
) {
    state.value = date
}

private fun setMemberDayLocked(
    state: MutableState<Locked<MemberNutritionDayRead>>,
    locked: Locked<MemberNutritionDayRead>,
) {
    // Replaces the whole Locked value, so a switch between locked and unlocked is a single state
    // write.
    state.value = locked
}

private fun setMemberDailyLocked(
    state: MutableState<Locked<MemberNutritionDailyRead>>,
    locked: Locked<MemberNutritionDailyRead>,
) {
    state.value = locked
}

private fun setIngredients(
    state: MutableState<List<NutritionIngredientRead>>,
    list: List<NutritionIngredientRead>,
) {
    // The list is stored as given, so readers see it only through a new assignment, not through
    // changes made to it in place.
    state.value = list
}
