package com.draravo.app.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.ui.texts
import fr.brinelia.api.models.MemberNutritionDailyRead
import fr.brinelia.api.models.MemberNutritionDayRead
import fr.brinelia.api.models.NutritionIngredientRead
import kotlinx.datetime.LocalDate

@Composable
private fun periodCaloriesContent(
    palette: MadeleinePalette,
    read: MemberNutritionDailyRead,
) {
    CardTitle(texts.profile.caloriesOverTime)
    Spacer(Modifier.height(6.dp))
    Text(texts.profile.perLoggedDay, style = MaterialTheme.typography.bodyMedium, color = palette.body)
    Spacer(Modifier.height(14.dp))
    // CaloriesChart is only reached with at least one logged day, so an empty period shows the
    // short text and never an empty chart.
    if (read.days.isEmpty()) {
        Text(texts.profile.nothingLoggedShort, style = MaterialTheme.typography.bodyMedium, color = palette.body)
    } else {
        CaloriesChart(read.days, read.calorieTarget, read.periodStart, read.periodEnd)
    }
}

@Composable
private fun periodEmptyContent(palette: MadeleinePalette) {
    // Uses the same text as the empty branch of periodCaloriesContent, so both empty states read
    // alike.
    Text(texts.profile.nothingLoggedShort, style = MaterialTheme.typography.bodyMedium, color = palette.body)
}

// Setters for the state held by NutritionDayHost and EntryRow.
private fun setNutritionTab(state: MutableState<NutritionTab>, tab: NutritionTab) {
    // Assigning state.value is what makes composables that read this state recompose.
    state.value = tab
}

private fun setNutritionDate(
    state: MutableState<LocalDate>,
    date: LocalDate,
) {
    state.value = date
}

private fun setMemberDayLocked(
    state: MutableState<Locked<MemberNutritionDayRead>>,
    locked: Locked<MemberNutritionDayRead>,
) {
    state.value = locked
}

private fun setMemberDailyLocked(
    state: MutableState<Locked<MemberNutritionDailyRead>>,
    locked: Locked<MemberNutritionDailyRead>,
) {
    state.value = locked
}

private fun setIngredients(
    state: MutableState<List<NutritionIngredientRead>>,
    list: List<NutritionIngredientRead>,
) {
    // Readers only see a change when a new list is assigned here, because List offers no way to
    // change the old one in place.
    state.value = list
}
