package com.draravo.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.home.BandDay
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import fr.brinelia.api.models.SlotMealRead
import java.time.LocalDate

// Forme commune des cartes.
private val Card = RoundedCornerShape(26.dp)

// Sélection : on retient le repas + sa date.
private fun selectMealForDay(
    read: SlotMealRead,
    day: BandDay,
    state: MutableState<Pair<SlotMealRead, LocalDate>>,
) {
    // This replaces any earlier selection.
    state.value = read to day.date
}

@Composable
private fun GenerateHere(
    minHeight: Dp,
    onGenerate: () -> Unit,
) {
    val c = MadeleineTheme.colors
    // Shadow comes before clip so the clip does not cut the shadow off. heightIn only sets a
    // floor, so the card can still grow past minHeight.
    Column(
        modifier = Modifier.fillMaxWidth().heightIn(min = minHeight)
            .shadow(6.dp, Card, ambientColor = c.accent, spotColor = c.accent)
            .clip(Card).background(c.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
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
        // The text has no bottom padding and the button has no top padding, so this spacer alone
        // sets the 16.dp gap.
        Spacer(Modifier.height(16.dp))
        PrimaryButton(text = texts.home.generateNextWeek, onClick = onGenerate,
            modifier = Modifier.padding(start = 18.dp, end = 18.dp, top = 0.dp, bottom = 18.dp).fillMaxWidth())
    }
}
// Monte l'enfant à pleine largeur, puis le décale de `by` au-delà des bords gauche/droit (marge négative),
// SANS élargir la mise en page (le voisin reste à sa place).
private fun Modifier.bleed(by: Dp): Modifier = this.layout { measurable, constraints ->
    val px = by.roundToPx()
    // Both bounds grow by px on each side, so the child is forced to the wider size. Example: by =
    // 16.dp at density 2 gives px = 32, and maxWidth 360 becomes 424.
    val wider = constraints.copy(maxWidth = constraints.maxWidth + 2 * px, minWidth = constraints.minWidth + 2 * px)
    val p = measurable.measure(wider)
    // The reported width stays at the parent's maxWidth, and placing at -px makes the child
    // overhang both edges by px.
    layout(constraints.maxWidth, p.height) { p.place(-px, 0) }
}
