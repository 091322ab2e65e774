package com.draravo.app

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.draravo.app.cache.PageCache
import com.draravo.app.home.WeekHome
import com.draravo.app.home.setLoved
import com.draravo.app.home.withLoved
import com.draravo.app.i18n.Strings
import com.draravo.app.profile.loadMyHousehold
import com.draravo.app.recipes.RecipeLoves
import fr.brinelia.api.models.SlotMealRead
import io.ktor.client.HttpClient

/**
 * Reports a love change to the server; when the server doesn't confirm it, the
 * change is undone and the user is told the server gave no answer. A saved love
 * reloads the week, as the other week edits do, so a reload started before it
 * (after a side change) can't show the old heart.
 */
internal suspend fun toggleLovedAction(
    freshToken: suspend () -> String?,
    meal: SlotMealRead,
    recipeLoves: RecipeLoves,
    loved: Boolean,
    say: (String) -> Unit,
    strings: Strings,
    myMemberId: MutableState<String?>,
    client: HttpClient,
    baseUrl: String,
    pageCache: PageCache,
    weekHome: MutableState<WeekHome?>,
    cacheVersion: MutableIntState,
    weekReload: MutableState<Int>,
) {
    // The member id is loaded once from the household and remembered.
    var memberId = myMemberId.value
    // A failed lookup stores null, so the next toggle tries the household again.
    if (memberId == null) {
        val token = freshToken()
        memberId = if (token == null) null
        else loadMyHousehold(client, baseUrl, token)?.memberId
        myMemberId.value = memberId
    }
    // Without a member id or a token, the change counts as not saved and is undone below.
    val saved = if (memberId == null) false else {
        freshToken()?.let { setLoved(client, baseUrl, it, memberId, meal, loved) } ?: false
    }
    if (saved) {
        // Drop the cached pages that show this love.
        forget(pageCache, cacheVersion, "recipes:foryou:", "recipe:${meal.recipeId}", "week:")
        weekReload.value++
    } else {
        // Undo the local change. The board and the recipe loves both return to the opposite of
        // loved.
        weekHome.value = weekHome.value?.let { it.copy(board = withLoved(it.board, meal.recipeId, !loved)) }
        recipeLoves.mark(meal.recipeId, !loved)
        say(strings.serverNoAnswer)
    }
}
