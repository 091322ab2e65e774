package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.texts
import fr.brinelia.api.models.JournalMealType
import fr.brinelia.api.models.MemberNutritionDayRead

/**
 * Day view: the day totals, a "calories over time" card with the cumulative-calorie step chart,
 * the nutrient block, then the per-meal entries.
 */
@Composable
private fun DayContent(
    read: MemberNutritionDayRead,
    memberId: String,
    calls: NutritionCalls,
) {
    TotalsBlock(read.calories, read.calorieTarget, dayNutrients(read, texts), texts.profile.consumedVsTarget)
    Spacer(Modifier.height(16.dp))

    // Calories over the day as a step chart: the running total rises by each entry.
    Block {
        CardTitle(texts.profile.caloriesOverTime)
        Spacer(Modifier.height(6.dp))
        Text(texts.profile.cumulativeDay, color = MadeleineTheme.colors.body, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(14.dp))
        StepChart(cumulativeSteps(read.propertyEntries), read.calorieTarget)
        Spacer(Modifier.height(10.dp))
        Text(texts.profile.stepsNote, color = MadeleineTheme.colors.body, style = MaterialTheme.typography.bodySmall)
    }
    Spacer(Modifier.height(16.dp))

    // Macros and key nutrients.
    MicrosBlock(read)
    Spacer(Modifier.height(20.dp))

    // Per-meal entries.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f makes the title take the free width, pushing the count to the right edge.
        Text(
            texts.profile.perMeal,
            color = MadeleineTheme.colors.title,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold),
            modifier = Modifier.weight(1f),
        )
        // The count is the number of entries, not of distinct meal types, so two snacks count as
        // two.
        Text(
            mealsCount(read.propertyEntries.size, texts),
            color = MadeleineTheme.colors.primary,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
        )
    }
    Spacer(Modifier.height(10.dp))
    // An empty day shows a single message block instead of an empty rounded card.
    if (read.propertyEntries.isEmpty()) {
        Block { Text(texts.profile.nothingLoggedDayLong, color = MadeleineTheme.colors.body, style = MaterialTheme.typography.bodyMedium) }
    } else {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(30.dp))
                    .background(MadeleineTheme.colors.surface),
        ) {
            read.propertyEntries.forEachIndexed { i, e ->
                if (i > 0) HorizontalDivider(color = MadeleineTheme.colors.border, thickness = 1.dp)
                EntryRow(e, memberId, calls)
            }
        }
    }
}

private fun mealEmoji(meal: JournalMealType?): String =
    when (meal) {
        JournalMealType.breakfast -> "🥣"
        JournalMealType.lunch -> "🥗"
        JournalMealType.snack -> "🍎"
        else -> "🍲"
    }
