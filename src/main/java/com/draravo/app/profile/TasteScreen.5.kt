package com.draravo.app.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.onboarding.goalOptions
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.ui.texts

import fr.brinelia.api.models.MemberPreferencesRead

@Composable
internal fun ContentPrefs(
    p: MadeleinePalette,
    s: Strings,
    prefs: MemberPreferencesRead,
    name: String,
    onChange: (TasteChange) -> Unit,
    onOpenSheet: (TasteSheet) -> Unit,
) {
    PrefTitleWithAction(s.allergies) { onOpenSheet(TasteSheet.ALLERGIES) }
    // With no allergies the add chip sits below the message, outside any FlowRow, so the sheet
    // stays reachable from both the title and the chip.
    if (prefs.allergies.isEmpty()) {
        Text(
            text = s.noAllergiesFor(name),
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
            color = p.title,
        )
        Spacer(Modifier.height(10.dp))
        AddChip { onOpenSheet(TasteSheet.ALLERGIES) }
    } else {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each chip sends the whole remaining id list, rebuilt from prefs on every tap;
            // List.minus drops only the first matching id, so a duplicated allergenId would
            // survive one tap.
            prefs.allergies.forEach { allergy ->
                Chip(
                    text = texts.name(allergy.nameFr, allergy.nameEn),
                    background = p.accentSoft,
                ) {
                    // Tapping a chip removes that allergy from the member's list.
                    onChange(
                        TasteChange.Allergies(
                            prefs.allergies.map { it.allergenId }.minus(allergy.allergenId),
                        ),
                    )
                }
            }
            AddChip { onOpenSheet(TasteSheet.ALLERGIES) }
        }
    }
    Spacer(Modifier.height(18.dp))
    PrefTitleWithAction(s.diet) { onOpenSheet(TasteSheet.DIET) }
    PrefSelect(dietSummary(prefs.diets, s)) { onOpenSheet(TasteSheet.DIET) }
    Spacer(Modifier.height(12.dp))
    PrefNote(s.dietPrivacyNote)
}

@Composable
internal fun ContentGoals(
    s: Strings,
    prefs: MemberPreferencesRead,
    onChange: (TasteChange) -> Unit,
) {
    PrefTitle(s.profile.goalsTitle)
    val selected = prefs.goals.goals
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Pills come only from goalOptions, so a stored goal missing from that list is never shown
        // and can't be toggled off here.
        s.goalOptions().forEach { (goal, label) ->
            GoalPill(label, selected = goal in selected) {
                // The new list is derived from the prefs passed in, not from local state.
                onChange(TasteChange.Goals(selected.goalsToggled(goal)))
            }
        }
    }
}
