package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.recipe.loadMealSide
import fr.brinelia.api.models.MealAccompanimentRead
import io.ktor.client.HttpClient

/** Fetches the meal's side, fresh-token-first. A missing id or token leaves the side empty. */
internal suspend fun fetchMealSide(
    mealId: String?,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    side: MutableState<MealAccompanimentRead?>,
) {
    val read = mealId?.let { id -> freshToken()?.let { token -> loadMealSide(client, baseUrl, token, id) } }
    // Assigned even when null, so a missing id or token clears any side shown before.
    side.value = read
}
