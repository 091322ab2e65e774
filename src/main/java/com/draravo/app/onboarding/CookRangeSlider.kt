/*
 * Renders a two-handle cooking-time picker: a headline label of the current range, a range slider
 * from 10 to 125 minutes, and the two end labels. The caller owns the state. The slider shows
 * range.sliderValues() and passes each drag through cookRangeFromSlider. It calls onChange, with a
 * vibration, only when the snapped result differs from the current range, so the handles move only
 * when the caller passes the new range back.
 */
package com.draravo.app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.rememberSelectionVibration
import com.draravo.app.ui.texts

/** Custom slider: range on 10 min – 120 min, with last mark "au-delà" for 120+ min. */
@Composable
fun CookRangeSlider(
    range: CookRange,
    onChange: (CookRange) -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = MadeleineTheme.colors
    // This is played from onValueChange only when snapping yields a range different from the
    // current one, so small drags within one stop stay silent.
    val vibrate = rememberSelectionVibration()
    // A null maximum maps to 125, the "au-delà" stop past 120, and a minimum of 0 ("any") is drawn
    // at the 10 floor.
    val (start, end) = range.sliderValues()
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Numeric label at top
        Text(
            range.label(texts),
            color = c.primary,
            style = MaterialTheme.typography.headlineSmall.copy(
                fontSize = 26.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center,
            ),
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(14.dp))
        // cookSliderSteps() gives (120+5-10)/5-1 = 22 inner steps, so 24 stops 5 min apart from 10
        // to 125. Tick alpha 0 hides their marks. Handles at 40 and 40 snap apart to 40–45.
        RangeSlider(
            value = start..end,
            onValueChange = { r ->
                val new = cookRangeFromSlider(r.start, r.endInclusive)
                if (new != range) { vibrate(); onChange(new) }
            },
            valueRange = COOK_SLIDER_START..COOK_SLIDER_END,
            steps = cookSliderSteps(),
            colors = SliderDefaults.colors(
                thumbColor = c.primary,
                activeTrackColor = c.primary,
                activeTickColor = c.primary.copy(alpha = 0f),
                inactiveTrackColor = c.accentSoft,
                inactiveTickColor = c.accentSoft.copy(alpha = 0f),
            ),
        )
        // Low / high endpoint labels
        val (lowLbl, highLbl) = cookSliderEndLabels(texts)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f lets the low label take all spare width, which pushes the high label to
            // the right edge.
            Text(lowLbl, color = c.body, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
            Text(highLbl, color = c.body, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
