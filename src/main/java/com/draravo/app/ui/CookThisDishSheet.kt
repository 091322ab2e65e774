/*
 * Shows a bottom sheet over a dimmed scrim that lists the day-and-meal slots a dish can be cooked
 * in, and reports the tapped slot through onPick. Back presses and taps on the scrim both go to
 * onDismiss, while the sheet itself absorbs taps. Each row draws a DayCalendar page on its left
 * and a lunch or dinner icon on its right, and a WaveDivider goes above each row for which
 * startsNewDay holds. The sheet keeps no state of its own: busy and the choices list both come
 * from the caller.
 */
package com.draravo.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draravo.app.home.DishSlotChoice
import com.draravo.app.home.startsNewDay
import com.draravo.app.onboarding.OptionRow
import com.draravo.app.theme.MadeleineTheme

import fr.brinelia.api.models.MealSlot

import kotlin.math.PI
import kotlin.math.sin

/**
 * "Cook this dish" — pick the day (and meal) this dish is cooked on. Taps on a slot are ignored
 * while [busy].
 */
@Composable
fun CookThisDishSheet(
    choices: List<DishSlotChoice>,
    busy: Boolean,
    onPick: (DishSlotChoice) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    // Routes the system back gesture to the same dismissal as a tap on the scrim.
    SystemBackHandler(onDismiss)
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.35f))
            .stillTap(onDismiss),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Capped at 620dp, so a long list scrolls inside the sheet instead of growing past it.
        // Clip comes before background so the fill follows the rounded top corners.
        Column(
            Modifier
                .fillMaxWidth()
                .heightIn(max = 620.dp)
                .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                .background(colors.background)
                // Swallow the tap so it doesn't reach the scrim and dismiss the sheet.
                .stillTap {}
                .navigationBarsPadding()
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                texts.recipes.whenToCook,
                modifier = Modifier.fillMaxWidth(),
                color = colors.title,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 21.sp,
                ),
            )
            // With no choices, the hint and list are skipped and only a message is shown, so there
            // is nothing to tap and onPick cannot fire.
            if (choices.isEmpty()) {
                Text(
                    texts.recipes.noWeekYet,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                    color = colors.body,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )
            } else {
                Text(
                    texts.recipes.whenToCookHint,
                    modifier = Modifier.fillMaxWidth(),
                    color = colors.body,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Only this inner column scrolls, so the title and hint stay fixed at the top of
                // the sheet.
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    choices.forEachIndexed { index, choice ->
                        // A wavy line separates one day's meals from the next.
                        if (startsNewDay(choices, index)) {
                            WaveDivider(Modifier.padding(vertical = 4.dp))
                        }
                        // Rows are never shown as selected. While busy, the click still reaches
                        // OptionRow but onPick is not called, so taps are dropped rather than
                        // queued. The lunch flag picks both the trailing icon and its ink: accent
                        // for lunch, primary for dinner.
                        OptionRow(
                            label = choice.label,
                            selected = false,
                            onClick = { if (!busy) onPick(choice) },
                            height = 72.dp,
                            leading = { DayCalendar(choice.month, choice.day) },
                            subtitle = choice.replaces,
                            trailing = {
                                MealIcon(
                                    if (choice.lunch) MealSlot.lunch else MealSlot.dinner,
                                    if (choice.lunch) colors.accent else colors.primary,
                                    22.dp,
                                )
                                Spacer(Modifier.width(10.dp))
                                Text(
                                    "›",
                                    color = colors.primary,
                                    style = MaterialTheme.typography.titleLarge.copy(
                                        fontWeight = FontWeight.ExtraBold,
                                    ),
                                )
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * A small calendar page: the month on a band up top, the day number below it, and two rings
 * holding the page at the top edge.
 */
@Composable
fun DayCalendar(month: String, day: Int, modifier: Modifier = Modifier) {
    val colors = MadeleineTheme.colors
    val panel = RoundedCornerShape(10.dp)
    // The box is 58dp tall while the page and its edge are 50dp each. The page starts 4dp down and
    // ends at 54dp, and the edge is pinned to the bottom at 8dp to 58dp. So 4dp of edge shows
    // below the page, and the rings have 4dp of room above it.
    Box(modifier.size(60.dp, 58.dp), contentAlignment = Alignment.TopStart) {
        // A darker edge sits lower than the page and peeps out at its foot.
        Box(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(50.dp)
                .clip(panel)
                .background(edgeOf(colors.border)),
        )
        // Drawn after the edge, so it covers all of the edge except the bottom strip.
        Column(
            Modifier
                .align(Alignment.TopCenter)
                .padding(top = 4.dp)
                .fillMaxWidth()
                .height(50.dp)
                .clip(panel)
                .background(colors.surface)
                .border(1.dp, colors.border, panel),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The month band takes a fixed 21dp, and the day box below gets the remaining 29dp
            // through weight(1f). A month too wide for the 56dp left after padding is clipped
            // rather than wrapped or shrunk.
            Box(
                Modifier.fillMaxWidth().height(21.dp).background(colors.primary).padding(horizontal = 2.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    month,
                    color = Color.White,
                    maxLines = 1,
                    softWrap = false,
                    overflow = TextOverflow.Clip,
                    style = MaterialTheme.typography.labelSmall.copy(
                        fontSize = 9.sp,
                        fontWeight = FontWeight.ExtraBold,
                        letterSpacing = 0.sp,
                    ),
                )
            }
            Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                Text(
                    day.toString(),
                    color = colors.primary,
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold,
                    ),
                )
            }
        }
        // Drawn last so the rings sit on top of the page. The 15dp side padding leaves a 30dp row,
        // and SpaceBetween pushes the two 4dp rings to its ends, at 15dp and 41dp from the left.
        // Because the rings start at 0 while the page starts at 4dp, each ring rises 4dp above the
        // page and reaches 6dp into the month band.
        Row(
            Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            repeat(2) {
                // RoundedCornerShape(50) means a 50 percent corner, which turns the 4 by 10dp box
                // into a pill.
                Box(
                    Modifier
                        .size(4.dp, 10.dp)
                        .clip(RoundedCornerShape(50))
                        .background(colors.title),
                )
            }
        }
    }
}

/** A small sine wave in the accent ink, drawn to separate one day's meals from the next's. */
@Composable
fun WaveDivider(modifier: Modifier = Modifier) {
    val accent = MadeleineTheme.colors.accent
    // At 10dp tall with the midline at 5dp, a 3dp amplitude keeps the curve between 2dp and 8dp.
    // Half the 2dp stroke width then still fits inside the canvas.
    Canvas(modifier.fillMaxWidth().height(10.dp)) {
        val wavelength = 22.dp.toPx()
        val amplitude = 3.dp.toPx()
        val mid = size.height / 2f
        val path = Path().apply {
            moveTo(0f, mid)
            var x = 0f
            // The wave is approximated by straight segments every 1.5px. With a wavelength of
            // 22dp, sin is 1 at x = 5.5dp, which puts that point 3dp below the midline because y
            // grows downward. The last sample may stop up to 1.5px short of the right edge.
            while (x <= size.width) {
                lineTo(x, mid + amplitude * sin(2.0 * PI * x / wavelength).toFloat())
                x += 1.5f
            }
        }
        // Round caps soften both open ends of the path.
        drawPath(path, accent, style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round))
    }
}
