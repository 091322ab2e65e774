/*
 * Renders a recipe's steps as a Compose list. stepViews combines the steps, ingredients,
 * substitutions, the chosen map, the rendered meal steps and the current texts into views. Each
 * view pairs a step row with the swaps that apply to it. A row shows the step number, up to four
 * ingredient circles, the step text and one tinted pill per swap.
 */
package com.draravo.app.recipe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MealStepRead
import fr.brinelia.api.models.RecipeRead
import org.jetbrains.compose.resources.painterResource

// Lays out the recipe's steps with their ingredients and substitutions.
@Composable
private fun Steps(
    recipe: RecipeRead,
    chosen: Map<String, String>,
    rendered: List<MealStepRead>,
) {
    val colors = MadeleineTheme.colors
    val views = stepViews(recipe.steps, recipe.ingredients, recipe.substitutions, chosen, rendered, texts)
    // An empty result returns before anything is composed, so the centred title is hidden too, not
    // just the list.
    if (views.isEmpty()) return

    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(
            texts.recipes.recipe,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 18.sp),
            color = colors.title,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(10.dp))
        // Each view destructures into the step row and its list of swaps; an empty swaps list
        // simply draws no pills under that step.
        views.forEach { (row, swaps) ->
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                // weight(1f) gives this column all of the outer row's width, so long step text
                // wraps instead of overflowing.
                Column(Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            texts.recipes.step(row.number),
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
                            color = colors.muted,
                        )
                        // The gap is added only when circles follow, so a step without ingredients
                        // has no trailing space after its number.
                        if (row.ingredients.isNotEmpty()) Spacer(Modifier.width(10.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                            // At most the first four ingredients get a 28-unit circle; a step with
                            // seven ingredients still shows four.
                            row.ingredients.take(4).forEach { ing -> IngredientCircle(ing.iconUrl, ing.name, 28) }
                        }
                    }
                    Spacer(Modifier.height(4.dp))
                    Text(
                        row.text,
                        style = MaterialTheme.typography.bodyLarge.copy(fontSize = 15.sp, lineHeight = 21.sp),
                        color = colors.title,
                    )
                    // Every swap gets its own pill, each preceded by a 6dp gap, so they stack
                    // below the step text.
                    for (sub in swaps) {
                        Spacer(Modifier.height(6.dp))
                        Row(
                            Modifier
                                .clip(RoundedCornerShape(12.dp))
                                .background(colors.primaryLight.copy(alpha = 0.22f))
                                .padding(horizontal = 10.dp, vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The icon is decorative, with no content description; the label text
                            // beside it carries the meaning.
                            Icon(
                                painterResource(AppIcons.shuffle),
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = colors.primary,
                            )
                            Spacer(Modifier.width(6.dp))
                            // A rewritten swap shows only its target. Any other swap shows
                            // texts.recipes.here built from both the source and the target.
                            val label = if (sub.rewritten) sub.to else texts.recipes.here(sub.from, sub.to)
                            // listOfNotNull drops a null coreTemp. Label "A" with coreTemp "B"
                            // reads "A · B", and with no coreTemp it reads just "A".
                            Text(
                                listOfNotNull(label, sub.coreTemp).joinToString(" \u00b7 "),
                                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.Bold),
                                color = colors.primary,
                            )
                        }
                    }
                }
            }
        }
    }
}
