package com.draravo.app

import com.draravo.app.home.EditOutcome
import com.draravo.app.home.MealPlace
import com.draravo.app.home.deleteMeal
import io.ktor.client.HttpClient
import kotlinx.datetime.LocalDate

/** The plan-sheet "remove a meal": drop the meal from the given day and lunch or dinner slot. */
suspend fun askDeleteMeal(
    accessToken: String,
    client: HttpClient,
    baseUrl: String,
    planId: String,
    day: LocalDate,
    lunch: Boolean,
): EditOutcome = deleteMeal(client, baseUrl, accessToken, planId, MealPlace(day, lunch))
