/*
 * Renders a recipe's nutrition card in Compose. It builds a formatted table from the recipe's
 * per-serving macros, its optional per-100g figures and its cooked serving size, plus a separate
 * micronutrient list, and lays both out in right-aligned columns. Two local flags, both tied to
 * the recipe id, control what is visible: the table opens only after the header row is tapped, and
 * the micronutrient rows open only through a second toggle inside it. The table's hasPer100g flag
 * is read once and then sets the headers, every row, the micronutrient rows and the footnote, so
 * all columns line up.
 */
package com.draravo.app.recipe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.texts
import com.draravo.app.ui.tappable
import fr.brinelia.api.models.RecipeRead

// Nutrition section of the recipe screen: the per-serving and per-100g table,
// the micronutrient list and their expand/collapse toggles.
@Composable
private fun Nutrition(recipe: RecipeRead) {
    val colors = MadeleineTheme.colors
    // nutritionTable returns a nullable result, and the elvis return then leaves the whole section
    // out. In that case no spacer, card or toggle is emitted, and microRows is never called.
    val nutrition = nutritionTable(
        perServing = recipe.caloriesPerServing,
        fatG = recipe.fatGPerServing,
        carbsG = recipe.carbsGPerServing,
        proteinG = recipe.proteinGPerServing,
        per100 = recipe.nutritionPer100g,
        cookedServingSizeG = recipe.cookedServingSizeG,
        t = texts,
    ) ?: return
    // Keyed on recipe.id, so showing a different recipe in the same composition slot starts
    // collapsed again instead of keeping the previous recipe's open state.
    var expanded by remember(recipe.id) { mutableStateOf(false) }
    // Keyed on recipe.id like expanded, but independent of it. Collapsing the table keeps this
    // flag, so the micronutrients reappear as they were when the table is reopened.
    var microsShown by remember(recipe.id) { mutableStateOf(false) }
    // Computed on every recomposition, without remember, and even while the table is collapsed.
    // Its emptiness decides whether the micronutrient toggle is offered at all.
    val micros = microRows(
        perServing = recipe.micronutrientsPerServing,
        per100 = recipe.micronutrientsPer100g,
        t = texts,
    )
    Spacer(Modifier.height(12.dp))
    Column(
        modifier = Modifier.fillMaxWidth().background(colors.surface).padding(16.dp),
    ) {
        // Section toggle, expand/collapse the nutrition table.
        Row(
            Modifier.fillMaxWidth().tappable { expanded = !expanded },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                texts.recipes.nutritionTitle,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 17.sp, fontWeight = FontWeight.ExtraBold),
                color = colors.title,
            )
            // The glyph mirrors expanded, so it flips as soon as the tap handler on the enclosing
            // row changes the state.
            Text(
                if (expanded) "−" else "+",
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold),
                color = colors.primary,
            )
        }
        // The subtitle stays visible even when collapsed. It names the bases the table offers,
        // with or without the per-100g basis, so the user knows what opening it will show.
        Text(
            if (nutrition.hasPer100g) texts.recipes.nutritionPer100gAndPortion else texts.recipes.nutritionPortion,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
            color = colors.muted,
        )
        if (expanded) {
            Spacer(Modifier.height(8.dp))
            // The header row uses the same fixed widths as the data rows below. With a per-100g
            // column the two values take 96 + 120 = 216 dp; without it the portion column alone
            // takes 160 dp. The label fills the rest through the weighted spacer.
            Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                Spacer(Modifier.weight(1f))
                if (nutrition.hasPer100g) {
                    Text(
                        texts.recipes.per100g,
                        modifier = Modifier.width(96.dp),
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp, fontWeight = FontWeight.Bold),
                        color = colors.primary,
                        textAlign = TextAlign.End,
                    )
                }
                // portionHeader comes from the table so the heading can reflect the serving basis,
                // such as the cooked serving size passed in above.
                Text(
                    nutrition.portionHeader,
                    modifier = Modifier.width(if (nutrition.hasPer100g) 120.dp else 160.dp),
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp, fontWeight = FontWeight.Bold),
                    color = colors.muted,
                    textAlign = TextAlign.End,
                )
            }
            // A divider comes before each row, so n rows give n dividers and the first one
            // separates the column header from the data.
            nutrition.rows.forEach { row ->
                HorizontalDivider(color = colors.border, thickness = 1.dp)
                Row(Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(row.label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge, color = colors.title)
                    if (nutrition.hasPer100g) {
                        // A row with no per-100g value shows a dash, which keeps the column cell
                        // in place so the portion column stays aligned.
                        Text(
                            row.per100g ?: "—",
                            modifier = Modifier.width(96.dp),
                            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                            color = colors.title,
                            textAlign = TextAlign.End,
                        )
                    }
                    // Must use the same width rule as the header's portion text; a different width
                    // would shift the values away from their heading.
                    Text(
                        row.perPortion,
                        modifier = Modifier.width(if (nutrition.hasPer100g) 120.dp else 160.dp),
                        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                        color = colors.title,
                        textAlign = TextAlign.End,
                    )
                }
            }
            // Extended micronutrients — collapsed by default behind a toggle.
            if (micros.isNotEmpty()) {
                Spacer(Modifier.height(6.dp))
                // The tappable modifier comes before padding, so the 10 dp vertical padding is
                // inside the touch target and enlarges it.
                Text(
                    if (microsShown) texts.recipes.hideMicros else texts.recipes.showMicros,
                    modifier = Modifier.fillMaxWidth().tappable { microsShown = !microsShown }.padding(vertical = 10.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                    color = colors.primary,
                )
                if (microsShown) {
                    micros.forEach { row ->
                        HorizontalDivider(color = colors.border, thickness = 1.dp)
                        Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(row.label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge, color = colors.title)
                            // The per-100g column follows the main table's flag, not the
                            // micronutrient data. A micronutrient without a per-100g figure
                            // therefore gets a dash, never a narrower row.
                            if (nutrition.hasPer100g) {
                                Text(
                                    row.per100g ?: "—",
                                    modifier = Modifier.width(96.dp),
                                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                                    color = colors.title,
                                    textAlign = TextAlign.End,
                                )
                            }
                            Text(
                                row.perPortion,
                                modifier = Modifier.width(if (nutrition.hasPer100g) 120.dp else 160.dp),
                                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                                color = colors.title,
                                textAlign = TextAlign.End,
                            )
                        }
                    }
                    // Shown only with the micronutrient rows, directly under the last one.
                    Text(
                        texts.recipes.lossesCounted,
                        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 11.sp),
                        color = colors.muted,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // The footnote is built by joining strings; the cooked-weight note is added only when
            // per-100g figures are shown.
            Spacer(Modifier.height(8.dp))
            // Footnote: estimates note, cooked-weight note (per-100g only), health note.
            Text(
                texts.recipes.estimatesNote +
                    (if (nutrition.hasPer100g) texts.recipes.cookedWeightNote else "") +
                    texts.recipes.healthNote,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 11.sp),
                color = colors.muted,
                textAlign = TextAlign.Center,
            )
        }
    }
}
