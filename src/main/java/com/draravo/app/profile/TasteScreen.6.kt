package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.i18n.Strings
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.ui.tappable
import fr.brinelia.api.models.HouseholdRead
import fr.brinelia.api.models.MemberPreferencesRead
import fr.brinelia.api.models.VarietyLevel

@Composable
private fun VarietySection(
    strings: Strings,
    palette: MadeleinePalette,
    household: HouseholdRead,
    canEdit: Boolean,
    onChange: (TasteChange) -> Unit,
) {
    PrefTitle(strings.atYourPace)
    Text(
        strings.varietyWanted,
        color = palette.title,
        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
    )
    Spacer(Modifier.height(10.dp))
    // A household with no level shows as balanced. The same fallback drives both the highlighted
    // segment and the note below.
    val varietyLevel = household.varietyLevel ?: VarietyLevel.balanced
    // The variety options as a segmented control; dimmed when editing is not allowed.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(50))
            .background(palette.accentSoft)
            .padding(4.dp)
            .alpha(if (canEdit) 1f else 0.6f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        varietyOptions(strings).forEach { (level, label) ->
            val selected = level == varietyLevel
            // Keyed on every captured value so the click never acts on a stale canEdit or
            // selection. Taps are ignored when editing is off or the segment is already chosen, so
            // no patch is sent for the current level.
            val click = remember(canEdit, selected, onChange, level) {
                {
                    if (canEdit && !selected) onChange(TasteChange.Household(varietyPatch(level)))
                    Unit
                }
            }
            // weight(1f) gives each option an equal share of the row's width.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp)
                    .tappable(click)
                    .clip(RoundedCornerShape(50))
                    .background(if (selected) palette.secondary else Color.Transparent),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    label,
                    color = palette.title,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.Medium,
                    ),
                )
            }
        }
    }
    Spacer(Modifier.height(8.dp))
    PrefNote(varietyText(varietyLevel, strings))
}

@Composable
private fun LearnSection(
    household: HouseholdRead,
    strings: Strings,
    palette: MadeleinePalette,
    memberPrefs: MemberPreferencesRead,
    onChange: (TasteChange) -> Unit,
) {
    val me = household.members.firstOrNull { it.id == memberPrefs.memberId }
    // If no member matches memberPrefs.memberId, or the flag is null, the switch shows learning as
    // on.
    val learns = me?.learnsFromChoices ?: true
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            strings.learnFromChoices,
            modifier = Modifier.weight(1f),
            color = palette.title,
            style = MaterialTheme.typography.titleMedium.copy(
                fontWeight = FontWeight.ExtraBold,
                fontSize = 18.sp,
            ),
        )
        Switch(
            checked = learns,
            onCheckedChange = remember(onChange) {
                { v -> onChange(TasteChange.Learns(v)); Unit }
            },
        )
    }
    Spacer(Modifier.height(8.dp))
    Text(
        learnText(learns, strings),
        color = palette.body,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Trims, then uppercases only the first character; "  pâtes " becomes "Pâtes", and a blank string
 * becomes empty.
 */
private fun String.capital(): String =
    trim().replaceFirstChar { it.uppercase() }
