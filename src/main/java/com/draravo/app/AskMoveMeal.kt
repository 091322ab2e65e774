package com.draravo.app

import com.draravo.app.home.EditOutcome
import com.draravo.app.home.MealPlace
import com.draravo.app.home.moveMeal
import io.ktor.client.HttpClient

/** The plan-sheet "move a meal": relocate a meal from [src] to [dst]. */
suspend fun askMoveMeal(
    accessToken: String,
    client: HttpClient,
    baseUrl: String,
    planId: String,
    src: MealPlace,
    dst: MealPlace,
): EditOutcome = moveMeal(client, baseUrl, accessToken, planId, src, dst)
