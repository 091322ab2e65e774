package com.draravo.app.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.home.DayMark
import com.draravo.app.home.StripDay
import com.draravo.app.home.StripState
import com.draravo.app.home.dayMark
import com.draravo.app.theme.MadeleineTheme
import fr.brinelia.api.models.MealSlot
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.painterResource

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
    // Presses and releases both ease over 220 ms, driving the ring's scale and alpha.
    val press by animateFloatAsState(
        targetValue = if (interaction.collectIsPressedAsState().value) 1f else 0f,
        animationSpec = tween(220),
        label = "anneau",
    )

    // A null selection is swapped for a fixed date so dayMark always receives a non-null date.
    val mark = dayMark(day.date, selected ?: LocalDate(1970, 1, 1), today)
    val isSelected = mark == DayMark.SELECTED

    Box(contentAlignment = Alignment.Center) {
        // Soft ring behind the pill that grows and fades in while pressed.
        Box(
            modifier = Modifier
                .width(40.dp)
                .height(78.dp)
                .graphicsLayer {
                    // At rest the ring is invisible (alpha 0) at 0.95 scale. Fully pressed, it
                    // reaches 1.12 × 1.06, so the 40×78 dp ring grows to about 44.8×82.7 dp.
                    scaleX = 0.95f + press * 0.17f
                    scaleY = 0.95f + press * 0.11f
                    alpha = press
                }
                .border(2.dp, c.primary.copy(alpha = 0.30f), RoundedCornerShape(50)),
        )

        // Captured during composition so the semantics block, which is not composable, only reads
        // a plain string.
        val generateNextWeek = texts.home.generateNextWeek
        // tappable comes first so the 0.85 press scale shrinks the whole pill. clip comes before
        // the backgrounds so every fill follows the capsule shape (50 percent corners).
        val base = Modifier
            .tappable(pressedScale = 0.85f, interactionSource = interaction, onClick = onClick)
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
        // The mark fill is appended after the next-week styling, so it paints over accentSoft
        // while the earlier accent border still draws on top.
        val box = when {
            isSelected -> base.background(c.primary)
            mark == DayMark.TODAY -> base.background(c.primary.copy(alpha = 0.10f))
            else -> base
        }

        // Exhaustive with no else, so a new DayMark value must be given a color here.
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
                // A cooked day shows only a check badge, with no date number and no meal icons.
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
                            // Days with no state and no mark are dimmed.
                            day.state == StripState.NONE && mark == DayMark.NONE -> c.muted
                            else -> fg
                        },
                    )
                    Spacer(Modifier.height(4.dp))
                    // The fixed 11 dp height keeps pills aligned when toCook is empty or a "+" is
                    // shown.
                    Row(
                        modifier = Modifier.height(11.dp),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The next-week pill shows "+" instead of meal icons.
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
                            for (slot in day.toCook) {
                                MealIcon(
                                    slot = slot,
                                    color = when {
                                        isSelected -> c.onPrimary
                                        // Lunch uses the accent color and other slots use primary.
                                        // A selected pill overrides both for contrast on the
                                        // primary fill.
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
