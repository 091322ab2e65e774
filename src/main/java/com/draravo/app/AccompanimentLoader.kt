package com.draravo.app

import com.draravo.app.home.loadSides
import com.draravo.app.onboarding.loadPreviewSides
import com.draravo.app.ui.SideTarget

import fr.brinelia.api.models.AccompanimentOptionsRead
import fr.brinelia.api.models.WeekBoardRead

import io.ktor.client.HttpClient

import kotlinx.serialization.json.JsonObject

/** Resolve the accompaniment options for a meal. With onboarding answers and a
 *  shown board the sides come from the preview; otherwise they are loaded from
 *  the server with a fresh token, or null when no token is available. */
internal suspend fun loadAccompanimentOptions(
    answers: JsonObject?,
    shown: WeekBoardRead?,
    client: HttpClient,
    baseUrl: String,
    target: SideTarget,
    freshToken: suspend () -> String?,
): AccompanimentOptionsRead? =
    if (answers != null && shown != null) {
        // The preview path needs both answers and a shown board, and it makes no token request.
        loadPreviewSides(client, baseUrl, answers, shown, target.night, target.lunch)
    } else {
        // Without a token nothing is loaded and the result is null rather than an error.
        val token = freshToken() ?: return null
        // Only the server path uses the meal plan id.
        loadSides(client, baseUrl, token, target.mealPlanId, target.night, target.lunch)
    }
