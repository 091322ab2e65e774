package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.home.FollowingWeek
import com.draravo.app.home.loadFollowingWeek

import fr.brinelia.api.models.WeekBoardRead

import io.ktor.client.HttpClient

/** Reloads the week that follows the board and stores it; the stored week becomes null when
 *  no token could be had. */
internal suspend fun refreshFollowingWeek(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    board: WeekBoardRead,
    following: MutableState<FollowingWeek?>
) {
    // A null token skips the load entirely, so no request is made.
    val token = freshToken()
    val week = token?.let { loadFollowingWeek(client, baseUrl, it, board) }
    // Assigned even when null, so a missing token clears the earlier week.
    following.value = week
}
