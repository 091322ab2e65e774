/*
 * Draws the meal-choice step of onboarding inside OnboardingFrame: a wrapping row of shortcut
 * pills, a seven-day table with lunch and dinner columns, a count line and optional notes. The
 * screen keeps no selection state. It reads everything from the given MealsGrid, and every tap
 * passes a grid returned by one of that grid's methods to onChange, so the caller must store that
 * grid and pass it back before the change appears. Header buttons and meal cells share the COLUMN
 * width, and the day label takes the remaining weight, which keeps the columns aligned. Each meal
 * cell owns an interaction source that feeds both its press handling and the sink value that
 * lowers the drawn check.
 */
package com.draravo.app.onboarding

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.CHOICE_DEPTH
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.pressArea
import com.draravo.app.ui.quickPress
import com.draravo.app.ui.rememberPressSink
import com.draravo.app.ui.rememberTapVibration
import com.draravo.app.ui.texts
import kotlinx.datetime.DayOfWeek
import kotlin.math.roundToInt
import org.jetbrains.compose.resources.painterResource

/**
 * Width of the lunch and dinner columns. ColumnButton and MealCell both use it, so each header
 * button sits exactly above its column of checks.
 */
private val COLUMN = 80.dp

/** A small squared-off check. */
private val MEAL_CHECK = 22.dp
/**
 * How far the darker edge shows below the check face, and also the farthest the face moves down
 * when sink reaches 1. MealCheck reserves this height below MEAL_CHECK, which gives a 22 by 24 dp
 * box.
 */
private val MEAL_CHECK_DEPTH = 2.dp

/**
 * Meal choice: shortcuts, a day × meal grid, the meal count and the lunch
 * note.
 */
@Composable
fun Step10Meals(
    grid: MealsGrid,
    onChange: (MealsGrid) -> Unit,
    people: Int,
    onBack: () -> Unit,
    onContinue: () -> Unit,
    /**
     * Weekly mode: the frame's progress bar is not shown.
     */
    weekly: Boolean = false,
) {
    val colors = MadeleineTheme.colors
    val vibrate = rememberTapVibration()

    // Continue is enabled from grid.canContinue, the same flag that shows the chooseOneMeal hint
    // at the bottom, so the hint appears exactly when Continue is disabled. In weekly mode only
    // the progress bar is hidden, and the step stays OnboardingSteps.MEALS.
    OnboardingFrame(
        step = OnboardingSteps.MEALS,
        title = texts.onboarding.step10Title,
        subtitle = texts.onboarding.step10Subtitle,
        onBack = onBack,
        onContinue = onContinue,
        continueEnabled = grid.canContinue,
        continueLabel = texts.onboarding.continueLabel,
        showProgress = !weekly,
    ) {
        // Shortcuts, wrapping in the column width.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Pills appear in the order mealsShortcuts() returns them. The CLEAR preset goes to
            // ClearSelection, and every other preset becomes a pill whose highlight comes from
            // grid.isActive, so the highlight changes only when the caller passes a new grid.
            mealsShortcuts().forEach { preset ->
                if (preset == MealsPreset.CLEAR) {
                    // The invert: the one quiet, non-pill control of the row.
                    ClearSelection(
                        label = preset.label(texts),
                        onClick = {
                            vibrate()
                            onChange(grid.withPreset(preset))
                        },
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .choice(
                                selected = grid.isActive(preset),
                                shape = RoundedCornerShape(50),
                                onClick = { onChange(grid.withPreset(preset)) },
                            )
                            .height(36.dp)
                            .padding(horizontal = 12.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            preset.label(texts),
                            color = colors.title,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontSize = 13.sp,
                                fontWeight = FontWeight.ExtraBold,
                            ),
                        )
                    }
                }
            }
        }

        Spacer(Modifier.height(16.dp))

        // The table panel is a rounded surface with 10 dp of inner padding and 7 dp between the
        // header and each day row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(colors.surface)
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The header row uses the same 8 dp side padding and weight(1f) label as the day rows
            // below, so the lunch and dinner buttons line up with the MealCell columns.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    texts.onboarding.dayColumn,
                    color = colors.body,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                    modifier = Modifier.weight(1f),
                )
                // These buttons call toggleAllLunches and toggleAllDinners rather than withPreset,
                // while their highlight is read through isActive with the matching preset.
                ColumnButton(
                    label = texts.home.lunch,
                    active = grid.isActive(MealsPreset.ALL_LUNCHES),
                    onClick = { onChange(grid.toggleAllLunches()) },
                )
                ColumnButton(
                    label = texts.home.dinner,
                    active = grid.isActive(MealsPreset.ALL_DINNERS),
                    onClick = { onChange(grid.toggleAllDinners()) },
                )
            }

            // Builds one row per DayOfWeek entry, Monday to Sunday, in the enum's order.
            DayOfWeek.entries.forEach { day ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(42.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(colors.accentSoft)
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The label area takes all the width left after the two columns and the full
                    // row height, so tapping anywhere on the day name toggles that whole day
                    // through toggleDay.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .quickPress(
                                onClick = {
                                    vibrate()
                                    onChange(grid.toggleDay(day))
                                },
                            ),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // texts.weekdays is indexed by the enum ordinal, 0 for Monday to 6 for
                        // Sunday, so the list must hold seven names in that order. Only the first
                        // character is upper-cased, and the rest is shown as given.
                        Text(
                            text = texts.weekdays[day.ordinal].replaceFirstChar { it.uppercase() },
                            color = colors.title,
                            style = MaterialTheme.typography.bodyLarge.copy(
                                fontSize = 15.sp,
                                fontWeight = FontWeight.ExtraBold,
                            ),
                        )
                    }

                    // A cell is checked when its day is a member of grid.lunches, or grid.dinners
                    // for the second cell. Each tap calls vibrate before handing the toggled grid
                    // to onChange.
                    MealCell(
                        checked = day in grid.lunches,
                        onClick = {
                            vibrate()
                            onChange(grid.toggleLunch(day))
                        },
                    )
                    MealCell(
                        checked = day in grid.dinners,
                        onClick = {
                            vibrate()
                            onChange(grid.toggleDinner(day))
                        },
                    )
                }
            }
        }

        Spacer(Modifier.height(16.dp))

        // The count text comes from grid.countLabel, so it follows each new grid without any state
        // here.
        Text(
            grid.countLabel(texts),
            color = colors.title,
            style = MaterialTheme.typography.bodyLarge.copy(
                fontSize = 15.sp,
                fontWeight = FontWeight.ExtraBold,
            ),
        )

        // When lunchNote returns null, the let block is skipped together with its spacer, so no
        // empty gap is left below the count.
        grid.lunchNote(people, texts)?.let { note ->
            Spacer(Modifier.height(6.dp))
            Text(
                note,
                color = colors.body,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
            )
        }

        if (!grid.canContinue) {
            Spacer(Modifier.height(6.dp))
            Text(
                texts.onboarding.chooseOneMeal,
                color = colors.body,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
            )
        }
    }
}

/**
 * Clear selection: a plain pressable label with no surface, sized like the
 * choice pills plus their edge depth.
 */
@Composable
private fun ClearSelection(label: String, onClick: () -> Unit) {
    val colors = MadeleineTheme.colors
    // quickPress comes before the height and padding modifiers, so the pressable area is the whole
    // padded box, including the depth strip, not just the text.
    Box(
        modifier = Modifier
            .quickPress(onClick = onClick)
            // room for the pills' edge depth below the label
            .height(36.dp + CHOICE_DEPTH)
            .padding(bottom = CHOICE_DEPTH)
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            label,
            color = colors.body,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}

/**
 * A header pill centred in a COLUMN-wide slot. The 3 dp side padding inside that slot keeps
 * neighbouring pills apart, and maxLines = 1 keeps a long label from making the 32 dp pill taller.
 */
@Composable
private fun ColumnButton(label: String, active: Boolean, onClick: () -> Unit) {
    val colors = MadeleineTheme.colors
    val shape = RoundedCornerShape(50)
    Box(
        modifier = Modifier.width(COLUMN).padding(horizontal = 3.dp),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .choice(selected = active, shape = shape, onClick = onClick)
                .height(32.dp)
                .padding(horizontal = 6.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = label,
                color = colors.title,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.ExtraBold,
                ),
                maxLines = 1,
            )
        }
    }
}

/**
 * A grid check that sinks while pressed, driven by the shared press sink.
 */
@Composable
private fun MealCell(checked: Boolean, onClick: () -> Unit) {
    // remember keeps one interaction source per cell across recompositions. The same source goes
    // to rememberPressSink and to pressArea, which ties the sink to this cell's own presses.
    val source = remember { MutableInteractionSource() }
    val sink = rememberPressSink(source)

    Box(
        modifier = Modifier
            .width(COLUMN)
            .fillMaxHeight()
            .pressArea(source = source, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The sink is read here and passed down as a plain Float, so MealCheck holds no press
        // state of its own.
        MealCheck(checked = checked, sink = sink.value)
    }
}

@Composable
private fun MealCheck(checked: Boolean, sink: Float) {
    val colors = MadeleineTheme.colors
    val shape = RoundedCornerShape(7.dp)
    // drawn runs from 0 to 1 over 140 ms when checked turns true, and back to 0 when it turns
    // false. It drives only the check mark; the face and edge colours switch at once.
    val drawn by animateFloatAsState(
        if (checked) 1f else 0f,
        animationSpec = tween(140),
        label = "coche",
    )

    // Not a control itself: it paints the edge and the face, and moves the
    // face down by `sink`.
    Box(
        modifier = Modifier.size(MEAL_CHECK, MEAL_CHECK + MEAL_CHECK_DEPTH),
        contentAlignment = Alignment.TopStart,
    ) {
        // The edge layer is fixed MEAL_CHECK_DEPTH below the top, so while the face is unpressed a
        // 2 dp strip of it shows under the face.
        Box(
            modifier = Modifier
                .offset(y = MEAL_CHECK_DEPTH)
                .size(MEAL_CHECK)
                .clip(shape)
                .background(edgeOf(if (checked) colors.primary else colors.border)),
        )
        // The face's offset is computed in pixels inside the lambda at placement time. At a
        // density of 3, 2 dp is 6 px, so sink 0.5 moves the face 3 px down, and sink 1 covers the
        // edge strip completely.
        Box(
            modifier = Modifier
                .offset { IntOffset(0, (MEAL_CHECK_DEPTH.toPx() * sink).roundToInt()) }
                .size(MEAL_CHECK)
                .clip(shape)
                .background(if (checked) colors.primary else colors.surface)
                .border(
                    width = if (checked) 1.dp else 1.5.dp,
                    color = if (checked) colors.primary else edgeOf(colors.border),
                    shape = shape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The mark is drawn only while the animation is above zero.
            if (drawn > 0f) {
                Icon(
                    painter = painterResource(AppIcons.check),
                    contentDescription = null,
                    tint = colors.onPrimary,
                    modifier = Modifier
                        .size(17.dp)
                        .graphicsLayer {
                            // Scales and fades in with the animation.
                            alpha = drawn
                            // Scale goes from 0.6 when drawn is 0 to 1.0 when it is 1. Halfway,
                            // drawn 0.5 gives 0.6 + 0.2 = 0.8, with alpha 0.5.
                            val s = 0.6f + 0.4f * drawn
                            scaleX = s
                            scaleY = s
                        },
                )
            }
        }
    }
}
