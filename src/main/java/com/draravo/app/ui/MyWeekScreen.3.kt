package com.draravo.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import org.jetbrains.compose.resources.painterResource

/** One editorial row: the day mark (swatched from its palette slot), its event name, a short
 *  detail line, and an optional per-row note. */
data class WeekInfoRow(
    val slot: Int?,
    val day: String,
    val name: String,
    val detail: String,
    val memo: String = "",
)


/** Light/dark slot tints for the Course List markers; slots 1..7 map to their own pair and any
 *  other slot falls back to the sky pair. */
fun paletteFor(slot: Int): Pair<Color, Color> = when (slot) {
    1 -> EventRose to EventRoseDark
    2 -> EventPeriwinkle to EventPeriwinkleDark
    3 -> EventGreen to EventGreenDark
    4 -> EventTeal to EventTealDark
    5 -> EventViolet to EventVioletDark
    6 -> EventAmber to EventAmberDark
    7 -> EventSage to EventSageDark
    else -> EventSky to EventSkyDark
}


/**
 * Emits its spacers and rows without a container of its own, so it relies on the caller's vertical
 * layout to stack them.
 */
@Composable
private fun MyWeekHeader(
    onBack: () -> Unit,
    title: String,
    range: String,
    count: String?,
    switchLabel: String,
    forward: Boolean,
    onSwitch: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    // Hero row: a round back button (48, icon 22), the title (28sp, extra bold) over the range,
    // and the mascot. Below it a strip with the count and a switch pill whose chevron points
    // back or forward depending on [forward].
    Spacer(Modifier.height(12.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier
                .roundButton(onBack)
                .size(48.dp)
                .clip(CircleShape)
                .background(colors.surface),
            contentAlignment = Alignment.Center,
        ) {
            // The arrow asset is turned 180 degrees to point back; texts.back is its spoken
            // description.
            Icon(
                painterResource(AppIcons.arrow), texts.back,
                Modifier.size(22.dp).rotate(180f), tint = colors.title,
            )
        }
        Spacer(Modifier.width(14.dp))
        // Weight lets the title column take the leftover width, keeping the mascot at the end.
        Column(Modifier.weight(1f)) {
            Text(
                title,
                color = colors.title,
                style = MaterialTheme.typography.headlineSmall.copy(fontSize = 28.sp, fontWeight = FontWeight.ExtraBold),
            )
            Text(range, color = colors.body, style = MaterialTheme.typography.bodyMedium)
        }
        Mascot(MascotState.HAPPY, Modifier.size(44.dp))
    }
    Spacer(Modifier.height(6.dp))
    // One quiet strip over the row list: the count and the view switch.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A null count renders as empty text but still takes the weight, so the pill stays pushed
        // to the end.
        Text(
            count.orEmpty(),
            color = colors.primary,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
            modifier = Modifier.weight(1f),
        )
        // A raised, accent-tinted pill with a drawn bottom edge; label and chevron together read
        // as the switch. Sized by its text.
        val pill = RoundedCornerShape(50)
        // The edge colour is derived from this same translucent fill, so changing the alpha shifts
        // the edge too.
        val fill = colors.primaryLight.copy(alpha = 0.35f)
        // The raised modifier carries the click and comes before clip, so anything it draws
        // outside the pill shape is not cut off.
        Row(
            Modifier
                .raised(pill, edgeOf(fill), depth = CHOICE_DEPTH) { onSwitch() }
                .clip(pill)
                .background(fill)
                .padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only one chevron shows: before the label, turned to point back, when forward is
            // false, and after it, pointing forward, when true.
            if (!forward) Icon(painterResource(AppIcons.chevron), null, Modifier.size(16.dp).rotate(180f), tint = colors.primary)
            Text(switchLabel, color = colors.primary, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.ExtraBold))
            if (forward) Icon(painterResource(AppIcons.chevron), null, Modifier.size(16.dp), tint = colors.primary)
        }
    }
}
