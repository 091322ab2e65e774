/*
 * Loads a meal's side dish at most once, storing it in cookSide and setting sideRead so later
 * calls return at once.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.recipe.loadMealSide

import fr.brinelia.api.models.MealAccompanimentRead
import fr.brinelia.api.models.SlotMealRead

import io.ktor.client.HttpClient

suspend fun loadCookSide(
    sideRead: MutableState<Boolean>,
    meal: SlotMealRead,
    cookSide: MutableState<MealAccompanimentRead?>,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
) {
    if (sideRead.value) return
    val t = freshToken()
    val side = t?.let { loadMealSide(client, baseUrl, it, meal.mealPlanRecipeId) }
    cookSide.value = side
    // Set even when the token or side is null, so a missing side is never requested again.
    sideRead.value = true
}
