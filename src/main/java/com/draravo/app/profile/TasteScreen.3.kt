package com.draravo.app.profile

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.i18n.Strings
import com.draravo.app.onboarding.CuisineTile
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.LocalStrings
import fr.brinelia.api.models.HouseholdRead
import fr.brinelia.api.models.MemberPreferencesRead
import fr.brinelia.api.models.ReferenceItemRead

@Composable
fun ProtectionCard(strings: Strings, palette: MadeleinePalette) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(
                listOf(
                    palette.card, lerp(
                        palette.card,
                        palette.hotOrange,
                        .06f
                    )
                )
            )
            .border(1.dp, palette.cardLine, RoundedCornerShape(20.dp))
    ) {
        // This 120dp canvas sits in the top-end corner. The circle's 84dp radius (0.7 of the
        // width) reaches past the canvas, so the outer Box clip trims the glow to the card's
        // rounded corner.
        Canvas(
            Modifier
                .align(Alignment.TopEnd)
                .size(120.dp)
        ) {
            drawCircle(
                radius = size.width * 0.7f,
                brush = Brush.radialGradient(
                    0f to palette.hotOrange.copy(alpha = .18f), 1f to Color.Transparent,
                    center = Offset(size.width, 0f)
                )
            )
        }
        // Declared after the Canvas so the text draws over the glow.
        Column(Modifier.padding(18.dp)) {
            MetaChip(
                label = strings.prefsProtectionMadeleine,
                palette = palette,
                accent = palette.hotOrange
            )
            Spacer(Modifier.height(10.dp))
            Text(
                strings.prefsNeverAllergens,
                color = palette.text,
                fontFamily = Outfit,
                fontWeight = FontWeight.Bold,
                fontSize = 17.sp,
                lineHeight = 23.sp
            )
            Spacer(Modifier.height(12.dp))
            Box(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(palette.bg.copy(alpha = .5f))
                    .border(1.dp, palette.hotOrange.copy(alpha = .35f), RoundedCornerShape(14.dp))
                    .padding(14.dp)
            ) {
                Column {
                    Text(
                        strings.prefsEverYouFellIll,
                        color = palette.text,
                        fontFamily = Outfit,
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    )
                    Spacer(Modifier.height(6.dp))
                    Text(
                        strings.prefsNeverAllergensBody,
                        color = palette.textMuted,
                        fontFamily = Outfit,
                        fontSize = 12.5.sp,
                        lineHeight = 18.sp
                    )
                }
            }
        }
    }
}

@Composable
private fun Sync(status: SaveStatus, palette: MadeleinePalette, strings: Strings) {
    // The `when` covers every SaveStatus, so a new status needs a label here before this compiles.
    val label = when (status) {
        SaveStatus.SAVED -> strings.prefsSaved
        SaveStatus.SAVING -> strings.prefsSaving
        SaveStatus.ERROR -> strings.prefsSaveError
    }
    // Only ERROR uses the accent colour, and the dot and the label share it.
    val color = if (status == SaveStatus.ERROR) palette.hotOrange else palette.textMuted
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(6.dp).clip(CircleShape).background(color))
        Spacer(Modifier.width(6.dp))
        Text(label, color = color, fontFamily = Outfit, fontSize = 11.5.sp)
    }
}

// Five preference cards stacked vertically, each one writing its edits through `save`
// and opening pickers through `open`.
@Composable
private fun Content(
    prefs: MemberPreferencesRead,
    household: HouseholdRead,
    cuisineItems: List<ReferenceItemRead>,
    firstName: String,
    canManage: Boolean,
    save: (TasteChange) -> Unit,
    open: (TasteSheet) -> Unit,
) {
    val palette = MadeleineTheme.colors
    val strings = LocalStrings.current
    Spacer(Modifier.height(18.dp))
    // Cards keep this fixed order with 16dp gaps. Each one gets the same `save`, so all edits go
    // through one callback.
    PrefCard { LikesSection(strings, palette, prefs, save, open, cuisineItems) }
    Spacer(Modifier.height(16.dp))
    PrefCard { AvoidSection(strings, open, prefs, firstName, palette, save) }
    Spacer(Modifier.height(16.dp))
    PrefCard { HabitsSection(strings, prefs, save) }
    Spacer(Modifier.height(16.dp))
    PrefCard { HouseholdSection(strings, palette, household, canManage, save) }
    Spacer(Modifier.height(16.dp))
    PrefCard { ProtectionSection(household, strings, palette, prefs, save) }
}

@Composable
fun PrefCard(content: @Composable () -> Unit) {
    // Reads the theme itself, so callers pass only content, unlike ProtectionCard, which takes the
    // palette.
    val p = MadeleineTheme.colors
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(p.card)
            .border(1.dp, p.cardLine, RoundedCornerShape(20.dp))
            .padding(18.dp)
    ) { content() }
}

/**
 * Each change carries a whole list or set for one preference rather than a single added or removed
 * item. Cuisines and Diets use sets, so they hold no duplicates; the list kinds keep order and may
 * repeat entries.
 */
private sealed class TasteChange {
    class Liked(val value: List<String>) : TasteChange()
    class Families(val value: List<String>) : TasteChange()
    class Banned(val value: List<String>) : TasteChange()
    class Allergies(val value: List<String>) : TasteChange()
    class Cuisines(val value: Set<CuisineTile>) : TasteChange()
    class Diets(val value: Set<String>) : TasteChange()
}
