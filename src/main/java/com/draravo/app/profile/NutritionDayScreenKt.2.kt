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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MealTypeAverageRead
import fr.brinelia.api.models.MemberNutritionDailyRead

/** Period view: calorie totals, a summary block and the per-meal averages. */
@Composable
private fun PeriodContent(read: MemberNutritionDailyRead) {
    val palette = MadeleineTheme.colors
    // The name carries an underscore because "in" is a Kotlin keyword.
    val in_ = texts

    val days = read.days
    // The headline is averageOf over the daily calorie values, not their sum. It is shown against
    // the period's calorie target.
    TotalsBlock(
        averageOf(days) { it.calories },
        read.calorieTarget,
        periodNutrients(read, in_),
        periodNote(read, in_),
    )

    Spacer(Modifier.height(16.dp))
    Block {
        androidx.compose.material3.Text(
            in_.journalScreen.nutrition,
            color = palette.title,
            style = androidx.compose.material3.MaterialTheme.typography.titleMedium
                .copy(fontWeight = FontWeight.ExtraBold),
        )
        Spacer(Modifier.height(10.dp))
        AdviceLine(null, palette.body)
    }

    // A null meal list is treated as empty, so the period still shows the "no meals in period"
    // block instead of failing.
    val meals: List<MealTypeAverageRead> = read.meals ?: emptyList()
    Spacer(Modifier.height(20.dp))
    androidx.compose.material3.Text(
        in_.profile.perMeal,
        color = palette.title,
        style = androidx.compose.material3.MaterialTheme.typography.titleLarge
            .copy(fontWeight = FontWeight.ExtraBold),
    )
    Spacer(Modifier.height(10.dp))
    if (meals.isEmpty()) {
        Block {
            androidx.compose.material3.Text(
                in_.profile.noMealsInPeriod,
                color = palette.body,
                style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
            )
        }
    } else {
        // The clip comes before the background so the surface colour is painted inside the rounded
        // corners. Swapping them would leave square corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(30.dp))
                .background(palette.surface),
        ) {
            meals.forEachIndexed { index, meal ->
                if (index > 0) {
                    HorizontalDivider(thickness = 1.dp, color = palette.border)
                }
                Column(modifier = Modifier.fillMaxWidth().padding(18.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The clip comes before the background here too, so the 48dp emoji tile
                        // gets 14dp rounded corners.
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
                        // weight(1f) lets the label column take the leftover width, pushing the
                        // calorie figure to the row's right edge.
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
                        // A missing average shows a dash rather than "0 kcal", so an absent value
                        // is not mistaken for zero calories.
                        val calories = meal.avgCalories
                        androidx.compose.material3.Text(
                            text = if (calories != null)
                                "${calories.toLong().thousands(in_)} kcal"
                            else "—",
                            color = palette.title,
                            style = androidx.compose.material3.MaterialTheme.typography.titleMedium
                                .copy(fontWeight = FontWeight.ExtraBold),
                        )
                    }
                    Spacer(Modifier.height(8.dp))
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
