/*
 * Renders a recipe's ingredient section: a servings band, a grid of ingredient cards three to a
 * row, a replacement panel for the selected line, and note cards describing substitutions. Each
 * raw ingredient is first resolved through displayedLine against the effective substitutions, then
 * turned into a card scaled from the recipe's own servings to the displayed ones. Tapping a
 * replaceable card sets the local selection, which opens the panel. A tile picked there is either
 * merged into the choices and handed to onChoose, or, when onChoose is null, kept only as a local
 * preview. Both selection and preview reset whenever the recipe id changes.
 */
package com.draravo.app.recipe

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.texts
import com.draravo.app.ui.tappable
import fr.brinelia.api.models.RecipeRead

/**
 * Shows the ingredient grid for one recipe and lets replaceable lines be swapped, either for real
 * through onChoose or as a local preview when onChoose is null.
 */
@Composable
private fun Ingredients(
    recipe: RecipeRead,
    /** Portions affichées. */
    servings: Int,
    /** Portions prévues. */
    planned: Int,
    /** Ajuste les portions. */
    onServings: (Int) -> Unit,
    /**
     * Remplacements effectifs (lineKey → remplaçant). `null`/vide =
     * aucune substitution : la liste s'affiche telle qu'écrite.
     */
    choices: Map<String, String>?,
    /** Enregistre un choix ; `null` : le choix reste un aperçu. */
    onChoose: ((Map<String, String>) -> Unit)?,
) {
    val c = MadeleineTheme.colors
    // A null choices map is treated as empty, so the later lookups and merges never need a null
    // check.
    val effective = choices ?: emptyMap()

    // Ligne sélectionnée et aperçu d'un remplacement, remis à zéro à chaque recette.
    var selected by remember(recipe.id) { mutableStateOf<String?>(null) }
    // Holds one (lineKey, replacement name) pair at a time; a new pick overwrites it rather than
    // adding to it.
    var preview by remember(recipe.id) { mutableStateOf<Pair<String, String>?>(null) }
    val replaceable = recipe.substitutionLineKeys

    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(texts.recipes.ingredients, color = c.title, style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp, fontWeight = FontWeight.ExtraBold))
        Spacer(Modifier.height(8.dp))

        // Bandeau d'ajustement des portions.
        ServingsBand(servings, planned, onServings)

        // The tap hint appears only when at least one line in the recipe is replaceable.
        if (replaceable.isNotEmpty()) {
            Spacer(Modifier.height(10.dp))
            Text(
                texts.recipes.tapIngredient, color = c.muted,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
                textAlign = TextAlign.Center,
            )
        }
        Spacer(Modifier.height(16.dp))

        // Lignes affichées sous les substitutions (la ligne d'origine est
        // conservée pour sa clé et pour savoir si elle est remplaçable).
        val rows = recipe.ingredients.map { raw ->
            val line = displayedLine(raw, recipe.substitutions, effective)
            // The raw line is kept next to the displayed one because the key and the replaceable
            // check must use the line as written, not its substitute.
            Triple(raw, line, ingredientCard(line, servings, recipe.servings, texts))
        }
        // With seven ingredients, chunked gives rows of 3, 3 and 1.
        val perRow = 3
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            rows.chunked(perRow).forEach { rowItems ->
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                    rowItems.forEach { (raw, line, card) ->
                        val key = raw.lineKey
                        val canChoose = isReplaceable(raw, replaceable)
                        // The null check matters because selected also starts as null; without it,
                        // every line that has no key would look selected at first.
                        val isSelected = key != null && key == selected
                        // Only saved choices count here; a preview never marks a card as replaced.
                        val persisted = key != null && effective.containsKey(key)
                        Column(
                            modifier = (
                                if (canChoose) Modifier.tappable {
                                    // Tapping the selected card deselects it, and any tap drops
                                    // the preview so that a pick made for another line does not
                                    // linger.
                                    selected = if (isSelected) null else key
                                    preview = null
                                } else Modifier
                                )
                                .weight(1f)
                                .clip(RoundedCornerShape(18.dp))
                                .then(
                                    if (isSelected) Modifier
                                        .background(c.primaryLight.copy(alpha = 0.25f))
                                        .border(2.dp, c.primaryLight, RoundedCornerShape(18.dp))
                                    else Modifier,
                                )
                                .padding(vertical = 6.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Replaceable cards use a circle that also reflects whether a choice
                            // is saved, and other cards use a plain 64 circle.
                            if (canChoose) {
                                ReplaceableCircle(line.iconUrl, card.name, persisted)
                            } else {
                                IngredientCircle(line.iconUrl, card.name, 64)
                            }
                            Spacer(Modifier.height(6.dp))
                            if (card.quantity.isNotEmpty()) {
                                Text(card.quantity, color = c.title, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.ExtraBold), textAlign = TextAlign.Center)
                            }
                            Text(card.name, color = c.body, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp), textAlign = TextAlign.Center)
                            // The replaced label takes priority, so a replaced optional line does
                            // not also show the optional marker.
                            if (persisted) {
                                Text(texts.recipes.replaced, color = c.primary, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 11.sp, fontWeight = FontWeight.Bold))
                            } else if (card.optional) {
                                Text("facultatif", color = c.muted, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 11.sp, fontStyle = FontStyle.Italic))
                            }
                        }
                    }
                    // The last row is padded with empty weighted spacers, so a single card in it
                    // keeps a third of the width. For example, 3 minus 1 gives two spacers.
                    repeat(perRow - rowItems.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }

        // Panneau de remplacement de la ligne sélectionnée.
        val panel = recipe.ingredients
            .firstOrNull { it.lineKey != null && it.lineKey == selected }
            ?.let { substitutePanel(it, recipe.substitutions, recipe.substitutionsLocked, effective, texts) }
        // The panel is null when nothing is selected or when no ingredient carries the selected
        // key.
        if (panel != null) {
            Spacer(Modifier.height(16.dp))
            // A preview is shown in the panel only if it belongs to that panel's line.
            val chosen = preview?.takeIf { it.first == panel.lineKey }?.second
            ReplacePanel(
                panel,
                chosen,
                { selected = null; preview = null },
                { tile ->
                    val pick = panel.lineKey to tile.name
                    // Map plus replaces any earlier choice for the same key. For example, {a→x} +
                    // (a to y) gives {a→y}. Without onChoose, the pick becomes the single preview.
                    if (onChoose != null) onChoose(effective + pick) else preview = pick
                },
            )
        }

        // Notes des remplacements : choix enregistrés, sinon l'aperçu en cours.
        val notes = if (onChoose != null) chosenNotes(recipe.substitutions, effective, texts)
        else preview?.let { chosenNotes(recipe.substitutions, mapOf(it), texts) } ?: emptyList()
        // Notes come from the saved choices when onChoose exists, and otherwise only from the
        // current preview, or none at all.
        notes.forEach { note ->
            Spacer(Modifier.height(12.dp))
            SubstituteNoteCard(note)
        }
    }
}
