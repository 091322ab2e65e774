/*
 * Two bottom sheets for editing preference lists, each shown inside PrefSheet with a title and a
 * dismiss callback. IngredientSheet keeps only the typed query itself and passes everything else
 * to IngredientSearchField. PrefChoiceSheet draws one row per option and reports the tapped code.
 * Neither sheet changes the selection itself: the current state comes in as `chosen` or
 * `selected`, and changes go back out through the callbacks.
 */
package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.draravo.app.onboarding.IngredientRef
import com.draravo.app.onboarding.IngredientSearchField
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.tappable
import fr.brinelia.api.models.IngredientFamilyRead

/** Ingredient search for a preference list, via the shared search field.
    `offerGroups` additionally shows the matching [families]. */
@Composable
internal fun IngredientSheet(
    title: String,
    chosen: Set<String>,
    search: suspend (String) -> List<IngredientRef>,
    onDismiss: () -> Unit,
    offerGroups: Boolean = false,
    families: List<IngredientFamilyRead> = emptyList(),
    onAddFamily: (IngredientFamilyRead) -> Unit = {},
    onAdd: (IngredientRef) -> Unit,
) {
    // The query is remembered across recompositions only, so it starts empty again each time the
    // sheet enters composition.
    var query by remember { mutableStateOf("") }
    PrefSheet(title, onDismiss) {
        IngredientSearchField(query, { query = it }, chosen, search, onAdd,
            height = 50.dp,
            offerGroups = offerGroups, families = families, onAddFamily = onAddFamily)
        // This reserves a fixed 220dp below the search field so the sheet keeps that height
        // whatever the field shows.
        Spacer(Modifier.height(220.dp))
    }
}

/** A list of [options]: tapping one calls [onPick] with its code.
    The [selected] one is highlighted. */
@Composable
fun PrefChoiceSheet(title: String, options: List<Pair<String, String>>,
                    selected: String?, onDismiss: () -> Unit, onPick: (String) -> Unit) {
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    PrefSheet(title, onDismiss) {
        // With no options, only the note appears, and the forEach below draws nothing.
        if (options.isEmpty()) PrefNote(s.alreadyAllChosen)
        options.forEach { (code, label) ->
            val picked = code == selected
            // The tappable modifier comes before clip, so the tap area is the whole row, while
            // clip shapes only the background and padding inside it. For example, with options
            // ("a","A") and ("b","B") and selected "b", only the B row gets c.secondary and
            // ExtraBold.
            Row(
                Modifier.fillMaxWidth()
                    .tappable { onPick(code) }
                    .clip(RoundedCornerShape(16.dp))
                    .background(if (picked) c.secondary else c.surface)
                    .padding(16.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Text(label, color = c.title,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontWeight = if (picked) FontWeight.ExtraBold else FontWeight.Medium))
            }
            // This gap follows every row, including the last one.
            Spacer(Modifier.height(8.dp))
        }
    }
}
