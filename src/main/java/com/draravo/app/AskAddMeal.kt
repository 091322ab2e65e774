package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.home.EditOutcome
import com.draravo.app.home.MealPlace
import com.draravo.app.home.addMeal
import io.ktor.client.HttpClient
import kotlinx.datetime.LocalDate

// The plan-sheet "add a meal" ask: place a meal on the given day, then clear [addingDay]
// whatever the outcome.
suspend fun askAddMeal(
    accessToken: String,
    client: HttpClient,
    baseUrl: String,
    planId: String,
    day: LocalDate,
    lunch: Boolean,
    addingDay: MutableState<LocalDate?>,
): EditOutcome {
    val place = MealPlace(day, lunch)
    val outcome = addMeal(client, baseUrl, accessToken, planId, place)
    // Cleared only after addMeal returns, so addingDay stays set while the request runs, then
    // cleared for every returned outcome, failure included.
    addingDay.value = null
    return outcome
}
