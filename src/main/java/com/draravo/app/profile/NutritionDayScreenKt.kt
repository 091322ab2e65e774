/*
 * Renders two parts of the nutrition profile screen with Jetpack Compose: one logged entry and the
 * summary for a period. EntryRow lays out a NutritionEntryRead as a meal badge, labels and
 * calories. When the entry has a recipe, it also shows a toggle that loads ingredient lines once
 * through NutritionCalls.ingredients and keeps them in remembered state. PeriodContent takes a
 * MemberNutritionDailyRead and shows the totals block, then a calories block, then one row per
 * meal type in the same layout as EntryRow. All visible strings come from helper formatters that
 * take the texts localisation object.
 */
package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MealTypeAverageRead
import fr.brinelia.api.models.MemberNutritionDailyRead
import fr.brinelia.api.models.NutritionEntryRead
import fr.brinelia.api.models.NutritionIngredientRead

// Draws one nutrition entry with its meal emoji, labels, calorie count and an expandable list of ingredients.
@Composable
internal fun EntryRow(
    read: NutritionEntryRead,
    memberId: String,
    calls: NutritionCalls,
) {
    val colors = MadeleineTheme.colors
    // Opening a row that's linked to a recipe lazily loads that recipe's
    // ingredient lines.
    var open by remember(read.id) { mutableStateOf(false) }
    // A null value means not loaded yet, and an empty list means loaded with nothing to show. Both
    // this and open are keyed on read.id, so recomposing with a different entry resets the toggle
    // and drops the previous entry's lines.
    var ingredients by remember(read.id) { mutableStateOf<List<NutritionIngredientRead>?>(null) }
    // The effect restarts every time open changes. Closing does nothing, and reopening after a
    // load skips the call because ingredients is already non-null. A null response is stored as
    // emptyList, so it is also not requested again. If open flips while the call is still running,
    // the effect's coroutine is cancelled and a new one starts with the new key.
    LaunchedEffect(open) {
        if (open && ingredients == null) {
            ingredients = calls.ingredients(memberId, read.id) ?: emptyList()
        }
    }
    // Every piece of content in the row shares the same 18dp inner padding.
    Column(Modifier.fillMaxWidth().padding(18.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier.size(48.dp).clip(RoundedCornerShape(14.dp))
                    .background(colors.accentSoft),
                contentAlignment = Alignment.Center,
            ) { Text(mealEmoji(read.mealType), fontSize = 24.sp) }
            Spacer(Modifier.width(12.dp))
            // The weight gives this column whatever width is left after the 48dp badge, the 12dp
            // spacer and the calorie text, so the calories stay pinned to the right edge.
            Column(Modifier.weight(1f)) {
                Text(
                    mealLabel(read.mealType, texts),
                    color = colors.title,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold),
                )
                Text(
                    entryLine(read, texts),
                    color = colors.body,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Text(
                entryKcal(read, texts),
                color = colors.title,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold),
            )
        }
        Spacer(Modifier.height(8.dp))
        Text(
            entryNutrients(read, texts),
            color = colors.body,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Only recipe-linked entries get the toggle. For other entries open never becomes true, so
        // the ingredient fetch above never runs.
        if (read.recipeId != null) {
            Spacer(Modifier.height(8.dp))
            Row(
                Modifier.fillMaxWidth()
                    .tappable { open = !open }
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    texts.profile.seeFoodsEaten,
                    modifier = Modifier.weight(1f),
                    color = colors.primary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                )
                // The arrow points down while the section is expanded and sideways while it is
                // collapsed.
                Text(
                    if (open) "⌄" else "›",
                    color = colors.primary,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold),
                )
            }
            if (open) {
                // Copying into a local val lets the when branches smart-cast away null, which a
                // delegated var does not allow.
                val lines = ingredients
                // Null shows the ellipsis while the fetch is pending. An empty list shows the
                // unavailable message. Otherwise a one-portion header comes first, followed by one
                // bullet per ingredient in list order.
                when {
                    lines == null -> Text(
                        "…",
                        color = colors.muted,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    lines.isEmpty() -> Text(
                        texts.profile.dishDetailUnavailable,
                        color = colors.muted,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    else -> {
                        Text(
                            texts.profile.forOnePortion,
                            color = colors.muted,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        lines.forEach { line ->
                            Text(
                                "• ${ingredientLine(line, texts)}",
                                modifier = Modifier.padding(vertical = 2.dp),
                                color = colors.title,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                }
            }
        }
    }
}

/** Period view: calorie totals, a summary block and the per-meal averages. */
@Composable
internal fun PeriodContent(read: MemberNutritionDailyRead) {
    val palette = MadeleineTheme.colors
    // This is a short local alias for the localisation object, passed to each formatter below.
    val in_ = texts

    val days = read.days
    // The first argument is averageOf applied to each day's calories. The target, the nutrients
    // text and the note follow, all taken from the same read.
    TotalsBlock(
        averageOf(days) { it.calories },
        read.calorieTarget,
        periodNutrients(read, in_),
        periodNote(read, in_),
    )

    Spacer(Modifier.height(16.dp))
    // Period-wide calorie content goes inside a Block, placed between the totals and the per-meal
    // section.
    Block { periodCaloriesContent(palette, read) }

    // A null meals list is treated as empty, so it falls into the empty-state block rather than an
    // empty rounded card.
    val meals: List<MealTypeAverageRead> = read.meals ?: emptyList()
    Spacer(Modifier.height(20.dp))
    androidx.compose.material3.Text(
        in_.profile.perMeal,
        color = palette.title,
        style = androidx.compose.material3.MaterialTheme.typography.titleLarge
            .copy(fontWeight = FontWeight.ExtraBold),
    )
    Spacer(Modifier.height(10.dp))
    // The "per meal" heading is shown in both cases; only the content below it switches.
    if (meals.isEmpty()) {
        Block { periodEmptyContent(palette) }
    } else {
        // Rows share one rounded 30dp surface, and the clip keeps the first and last rows inside
        // its corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(30.dp))
                .background(palette.surface),
        ) {
            // A divider is drawn only before rows after the first, so three meals get two dividers
            // and none at the edges.
            meals.forEachIndexed { index, meal ->
                if (index > 0) {
                    HorizontalDivider(thickness = 1.dp, color = palette.border)
                }
                Column(modifier = Modifier.fillMaxWidth().padding(18.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // This badge repeats EntryRow's 48dp rounded emoji box, so period rows
                        // line up with single-entry rows.
                        Box(
                            modifier = Modifier
                                .size(48.dp)
                                .clip(RoundedCornerShape(14.dp))
                                .background(palette.accentSoft),
                            contentAlignment = Alignment.Center,
                        ) {
                            androidx.compose.material3.Text(
                                mealEmoji(meal.mealType),
                                fontSize = 24.sp,
                            )
                        }
                        Spacer(Modifier.width(12.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            androidx.compose.material3.Text(
                                mealLabel(meal.mealType, in_),
                                color = palette.title,
                                style = androidx.compose.material3.MaterialTheme.typography.titleMedium
                                    .copy(fontWeight = FontWeight.ExtraBold),
                            )
                            androidx.compose.material3.Text(
                                mealAverageLine(meal, in_),
                                color = palette.body,
                                style = androidx.compose.material3.MaterialTheme.typography.bodySmall,
                            )
                        }
                        // A local val allows the null check to smart-cast. A missing average shows
                        // a dash instead of a number. Otherwise the value is converted to Long for
                        // thousands and suffixed with kcal.
                        val calories = meal.avgCalories
                        androidx.compose.material3.Text(
                            text = if (calories != null)
                                "${thousands(calories.toLong(), in_)} kcal"
                            else "—",
                            color = palette.title,
                            style = androidx.compose.material3.MaterialTheme.typography.titleMedium
                                .copy(fontWeight = FontWeight.ExtraBold),
                        )
                    }
                    Spacer(Modifier.height(8.dp))
                    // The per-meal average nutrients go under the header row, in the same position
                    // as entryNutrients in EntryRow.
                    androidx.compose.material3.Text(
                        mealAverageNutrients(meal, in_),
                        color = palette.body,
                        style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}
