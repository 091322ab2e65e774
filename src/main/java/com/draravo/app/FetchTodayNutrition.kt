package com.draravo.app

import com.draravo.app.profile.Locked
import com.draravo.app.profile.loadTodayNutrition

import fr.brinelia.api.models.MemberNutritionRead

import io.ktor.client.HttpClient

/** The one-shot fetch behind [loadNutritionStats].
 *
 *  - [freshToken] returns null (no active session) → `null`, no HTTP call.
 *  - otherwise → today's nutrition for [memberId] via [loadTodayNutrition]. */
internal suspend fun fetchTodayNutrition(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    memberId: String,
): Locked<MemberNutritionRead>? {
    // Read fresh on each call rather than captured, so the latest token is used; null stops here
    // before any request.
    val token = freshToken() ?: return null
    return loadTodayNutrition(client, baseUrl, token, memberId)
}
