/*
 * Onboarding screens for choosing a start day, meal start times, per-day meal times and a
 * reminder, plus an editor for the meal times of an existing plan. None of the step screens stores
 * the user's answer. Each receives the current value and reports a replacement through onChange,
 * so the parent must hold it and pass it back in for the screen to change. MealCalendarStep and
 * MealTimesEditor share MealCalendar and TimeSheet. Each keeps a local editing key: tapping a meal
 * sets the key, which opens the sheet, and picking a time or dismissing clears it. TimeGrid draws
 * the start-time buttons both inline in MealTimesStep and inside the sheet.
 */
package com.draravo.app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.texts
import com.draravo.app.ui.stillTap

import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate

/**
 * Continue is enabled whenever selected is non-null, even if that date is not in choices, in which
 * case no row is checked. With weekly true, the button shows the generate-week label and the
 * progress indicator is hidden.
 */
@Composable
fun StartDayStep(
    choices: List<LocalDate>?,
    selected: LocalDate?,
    today: LocalDate,
    onChange: (LocalDate) -> Unit,
    onBack: () -> Unit,
    onContinue: () -> Unit,
    weekly: Boolean = false,
) {
    OnboardingFrame(
        step = OnboardingSteps.START_DAY,
        title = texts.onboarding.startDayTitle,
        subtitle = texts.onboarding.startDaySubtitle,
        onBack = onBack,
        onContinue = onContinue,
        continueEnabled = selected != null,
        continueLabel = if (weekly) texts.home.generateMyWeek
        else texts.onboarding.continueLabel,
        showProgress = !weekly,
    ) {
        // A null list shows the running mascot instead of rows. An empty list shows an empty
        // column.
        if (choices == null) {
            Mascot(MascotState.RUNNING, modifier = Modifier.fillMaxWidth().height(80.dp))
        } else {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                choices.forEach { date ->
                    val selectedOption = date == selected
                    OptionRow(
                        label = startDayLabel(date, today, texts),
                        selected = selectedOption,
                        onClick = { onChange(date) },
                        height = 54.dp,
                        subtitle = if (date == today) texts.onboarding.startTodayHint else null,
                        trailing = { CheckCircle(checked = selectedOption) },
                    )
                }
            }
        }
    }
}

/**
 * Each slot in slots gets a heading, a pill with the cooking window for its current start, and a
 * grid of start times. Continue follows choice.canContinue.
 */
@Composable
fun MealTimesStep(
    choice: MealTimesChoice,
    onChange: (MealTimesChoice) -> Unit,
    slots: List<MealTimeSlot>,
    range: CookRange,
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    OnboardingFrame(
        step = OnboardingSteps.MEAL_TIMES,
        title = texts.onboarding.mealTimesTitle,
        subtitle = texts.onboarding.mealTimesSubtitle,
        onBack = onBack,
        onContinue = onContinue,
        continueEnabled = choice.canContinue,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            for (slot in slots) {
                // The start is read once per slot, so the pill and the grid's highlighted cell
                // always show the same time.
                val start = choice.start(slot)
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = slotLabel(slot, texts),
                            style = MaterialTheme.typography.titleMedium.copy(
                                fontWeight = FontWeight.ExtraBold, fontSize = 19.sp,
                            ),
                            color = colors.title,
                            modifier = Modifier.weight(1f),
                        )
                        WindowPill(texts.onboarding.inKitchen(cookingWindowLabel(start, range)))
                    }
                    TimeGrid(
                        choices = startTimeChoices(slot),
                        selected = start,
                        onPick = { onChange(choice.withStart(slot, it)) },
                    )
                }
            }

            Text(
                text = texts.onboarding.sameTimeQuestion,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.ExtraBold, fontSize = 18.sp,
                ),
                color = colors.title,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Yes maps to true and No to false. A row is checked only when choice.sameEveryDay
                // equals its boolean, and tapping it reports answerSameEveryDay with that value.
                for ((same, label) in listOf(true to texts.onboarding.yesWord, false to texts.onboarding.noWord)) {
                    val selectedOption = choice.sameEveryDay == same
                    OptionRow(
                        label = label,
                        selected = selectedOption,
                        onClick = { onChange(choice.answerSameEveryDay(same)) },
                        modifier = Modifier.weight(1f),
                        height = 50.dp,
                        trailing = { CheckCircle(checked = selectedOption) },
                    )
                }
            }
        }
    }
}

/**
 * The step number is the literal 13, not an OnboardingSteps constant. No continueEnabled is
 * passed, so whatever the frame uses by default applies.
 */
@Composable
fun MealCalendarStep(
    meals: List<CalendarMeal>,
    choice: MealTimesChoice,
    onChange: (MealTimesChoice) -> Unit,
    range: CookRange,
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    // Holds the meal whose time sheet is open; null means no sheet. It is kept with remember, so
    // it lasts across recompositions but is reset if this step leaves composition.
    var editing by remember { mutableStateOf<MealKey?>(null) }

    // The Box stacks the sheet, declared after the frame, on top of it, so the sheet's full-size
    // scrim covers the whole step.
    Box(contentAlignment = Alignment.TopStart) {
        OnboardingFrame(
            step = 13,
            title = texts.onboarding.calendarTitle,
            subtitle = texts.onboarding.calendarSubtitle,
            onBack = onBack,
            onContinue = onContinue,
        ) {
            // groupBy keeps dates in the order they first appear and meals in their original order
            // within each date. For example, meals [Mon lunch, Tue dinner, Mon dinner] give Mon →
            // [lunch, dinner] and then Tue → [dinner].
            val days = meals.groupBy { it.date }.map { (date, dayMeals) ->
                calendarDayLabel(date, texts) to dayMeals.map { it.key }
            }
            MealCalendar(
                days = days,
                timeOf = choice::timeOf,
                range = range,
                onEdit = { editing = it },
            )
        }

        // Picking reports choice.withDay(key, time) through onChange before closing the sheet. The
        // sheet opens on the time timeOf gives for that key.
        editing?.let { key ->
            TimeSheet(
                slot = key.slot,
                selected = choice.timeOf(key),
                range = range,
                onDismiss = { editing = null },
                onPick = {
                    onChange(choice.withDay(key, it))
                    editing = null
                },
            )
        }
    }
}

/**
 * Shows one row per MealReminder entry in declaration order, checked when it equals choice. No
 * continueEnabled is passed, so the frame's default applies.
 */
@Composable
fun ReminderStep(
    choice: MealReminder,
    onChange: (MealReminder) -> Unit,
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    OnboardingFrame(
        step = OnboardingSteps.REMINDER,
        title = texts.onboarding.reminderTitle,
        subtitle = texts.onboarding.reminderSubtitle,
        onBack = onBack,
        onContinue = onContinue,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            MealReminder.entries.forEach { option ->
                val selected = option == choice
                OptionRow(
                    label = option.label(texts),
                    selected = selected,
                    onClick = { onChange(option) },
                    height = 54.dp,
                    trailing = { CheckCircle(checked = selected) },
                )
            }
        }
    }
}

/** Editing an existing plan, not the onboarding choice — saved per meal
 *  instead of accumulated into a [MealTimesChoice] the way the screens
 *  above do. Same grid and sheet as the steps. */
@Composable
fun MealTimesEditor(
    grid: MealsGrid,
    times: Map<MealKey, Int>,
    range: CookRange,
    onSave: (MealKey, Int) -> Unit,
) {
    // Holds the meal whose sheet is open; null hides the sheet.
    var editing by remember { mutableStateOf<MealKey?>(null) }
    // Walks the weekdays in enum order, Monday first, and drops any day that has neither a lunch
    // nor a dinner in the grid. For example, lunches {MON} and dinners {MON, WED} give Mon →
    // [lunch, dinner] and Wed → [dinner].
    val days = DayOfWeek.entries.mapNotNull { day ->
        val keys = listOfNotNull(
            MealKey(day, MealTimeSlot.LUNCH).takeIf { day in grid.lunches },
            MealKey(day, MealTimeSlot.DINNER).takeIf { day in grid.dinners },
        )
        // The weekday name is looked up by ordinal, so calendarWeekdays needs seven entries in
        // DayOfWeek order.
        if (keys.isEmpty()) null else texts.onboarding.calendarWeekdays[day.ordinal] to keys
    }

    MealCalendar(
        days = days,
        timeOf = { times[it] ?: defaultStart(it.slot) },
        range = range,
        onEdit = { editing = it },
    )

    editing?.let { key ->
        TimeSheet(
            slot = key.slot,
            selected = times[key] ?: defaultStart(key.slot),
            range = range,
            onDismiss = { editing = null },
            onPick = {
                onSave(key, it)
                editing = null
            },
        )
    }
}

/** One card per day listing each meal's cooking window; tapping a meal's
 *  pill calls [onEdit] with its key. */
@Composable
private fun MealCalendar(
    days: List<Pair<String, List<MealKey>>>,
    timeOf: (MealKey) -> Int,
    range: CookRange,
    onEdit: (MealKey) -> Unit,
) {
    val colors = MadeleineTheme.colors
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        days.forEach { (name, meals) ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(colors.surface)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            ) {
                // The fixed name width lines up the meal pills of every card in the same column.
                Text(
                    text = name,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontWeight = FontWeight.ExtraBold, fontSize = 16.sp,
                    ),
                    color = colors.title,
                    modifier = Modifier.width(92.dp),
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.End,
                    modifier = Modifier.weight(1f),
                ) {
                    meals.forEach { key ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .choice(false, RoundedCornerShape(50)) { onEdit(key) }
                                .padding(horizontal = 14.dp, vertical = 8.dp),
                        ) {
                            Text(
                                text = "${slotLabel(key.slot, texts)} ",
                                style = MaterialTheme.typography.bodyMedium,
                                color = colors.body,
                            )
                            Text(
                                text = cookingWindowLabel(timeOf(key), range),
                                style = MaterialTheme.typography.bodyMedium.copy(
                                    fontWeight = FontWeight.ExtraBold,
                                ),
                                color = colors.primary,
                            )
                        }
                    }
                }
            }
        }
    }
}

/** Start times in rows of four; a short last row is padded with spacers
 *  so its cells keep the same width. */
@Composable
fun TimeGrid(choices: List<Int>, selected: Int, onPick: (Int) -> Unit) {
    val colors = MadeleineTheme.colors
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // chunked never yields an empty row, so an empty choices list draws nothing. For example,
        // ten times give rows of 4, 4 and 2.
        choices.chunked(4).forEach { row ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                row.forEach { start ->
                    val active = start == selected
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .weight(1f)
                            .choice(active, RoundedCornerShape(14.dp)) { onPick(start) }
                            .height(44.dp),
                    ) {
                        Text(
                            text = clockLabel(start),
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontWeight = FontWeight.ExtraBold, fontSize = 16.sp,
                            ),
                            color = if (active) colors.primary else colors.title,
                        )
                    }
                }
                // Full rows add no spacers (4 − 4 = 0). A two-cell last row gets two weighted
                // spacers, so its cells stay a quarter of the width.
                repeat(4 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/**
 * A rounded label on the soft accent colour that shows a cooking window, used under each slot
 * heading and in the sheet.
 */
@Composable
private fun WindowPill(text: String) {
    val colors = MadeleineTheme.colors
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(colors.accentSoft)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = colors.title,
        style = MaterialTheme.typography.bodySmall.copy(
            fontWeight = FontWeight.ExtraBold, fontSize = 13.sp,
        ),
    )
}

/** The picker sheet: a tap inside it never closes it — only the scrim
 *  or system back do. */
@Composable
private fun TimeSheet(
    slot: MealTimeSlot,
    selected: Int,
    range: CookRange,
    onDismiss: () -> Unit,
    onPick: (Int) -> Unit,
) {
    val colors = MadeleineTheme.colors
    // The system back gesture closes the sheet for as long as it is composed.
    SystemBackHandler(onBack = onDismiss)
    // Fills the parent with a translucent dark scrim that calls onDismiss when tapped, and aligns
    // the sheet to the bottom.
    Box(
        contentAlignment = Alignment.BottomCenter,
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.35f))
            .stillTap { onDismiss() },
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                .background(colors.background)
                .stillTap {}
                .navigationBarsPadding()
                .padding(20.dp),
        ) {
            Text(
                text = "${texts.onboarding.pickTime} · ${slotLabel(slot, texts)}",
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.ExtraBold, fontSize = 20.sp,
                ),
                color = colors.title,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
            // The column aligns children to the start. The wrapping Box centres only the pill.
            Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                WindowPill(texts.onboarding.inKitchen(cookingWindowLabel(selected, range)))
            }
            // The grid highlights the selected value from the caller and forwards picks unchanged.
            // Closing the sheet after a pick is up to the caller's onPick.
            TimeGrid(choices = startTimeChoices(slot), selected = selected, onPick = onPick)
        }
    }
}
