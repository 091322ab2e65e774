package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.draravo.app.i18n.name
import com.draravo.app.onboarding.orderedAllergens
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MemberPreferencesRead
import fr.brinelia.api.models.ReferenceItemRead
import org.jetbrains.compose.resources.painterResource

// ───────────────────────────── sheets ─────────────────────────────

// Toggleable row: highlighted background, bolder label and a check icon when checked.
@Composable
private fun CheckRow(label: String, checked: Boolean, onToggle: () -> Unit) {
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    // Clip comes before background so the highlight is rounded. Padding comes last so it sits
    // inside the coloured area.
    Row(
        Modifier
            .fillMaxWidth()
            .tappable(onToggle)
            .clip(RoundedCornerShape(16.dp))
            .background(if (checked) c.secondary else c.surface)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = if (checked) FontWeight.ExtraBold else FontWeight.Medium),
            color = c.title,
            modifier = Modifier.weight(1f),
        )
        if (checked) Icon(painterResource(AppIcons.check), null, tint = c.title, modifier = Modifier.size(18.dp))
    }
    // Follows every row, including the last, to space the rows apart.
    Spacer(Modifier.height(8.dp))
}

// Lists the allergens, lets the member toggle them and saves the selected allergen ids.
@Composable
private fun AllergySheet(prefs: MemberPreferencesRead, calls: TasteCalls, onDismiss: () -> Unit, onSave: (List<String>) -> Unit) {
    val strings = LocalStrings.current
    var items by remember { mutableStateOf(emptyList<ReferenceItemRead>()) }
    // Seeded from prefs only on first composition, so later changes to prefs do not reset the
    // member's choices while the sheet is open.
    var selected by remember { mutableStateOf(prefs.allergies.map { it.allergenId }.toSet()) }
    // Runs once while the sheet is shown. A null result from calls.allergens() counts as an empty
    // list, so the sheet then shows only the save button. Rows appear only after the load.
    LaunchedEffect(Unit) { items = orderedAllergens(calls.allergens() ?: emptyList()) }
    PrefSheet(strings.allergies, onDismiss) {
        for (a in items) {
            CheckRow(name(texts, a.nameFr, a.nameEn), a.id in selected) {
                selected = if (a.id in selected) selected - a.id else selected + a.id
            }
        }
        Spacer(Modifier.height(8.dp))
        // Saves every selected id, including ones from prefs that are not in the loaded list. The
        // order follows selection, not display.
        PrimaryButton(strings.save, { onSave(selected.toList()) }, Modifier.fillMaxWidth().height(52.dp))
    }
}
