package com.draravo.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.draravo.app.profile.ProfileCalls
import com.draravo.app.profile.ProfileEntry
import com.draravo.app.profile.ProfileHost
import com.draravo.app.session.todayHere
import fr.brinelia.api.models.MyHouseholdRead

/**
 * The Profile tab: [ProfileHost] over the cached profile reads; its rows and links open the profile
 * pages that [ProfileOverlays] shows. Every change of the cached pages reloads it.
 */
@Composable
internal fun ProfileTab(state: AppState, modifier: Modifier) {
    ProfileHost(
        calls = profileCalls(state),
        today = todayHere(),
        onOpen = { entry: ProfileEntry, me: MyHouseholdRead -> openProfileEntry(state, entry, me) },
        onNutrition = { state.openNutrition.value = it.memberId },
        onStats = { state.openStats.value = it.memberId to it.householdId },
        onCookingDays = { state.openCookingDays.value = it.householdId },
        modifier = modifier,
        refresh = state.cacheVersion.intValue,
    )
}

/** Opens the page of a menu row for the member [me]. */
private fun openProfileEntry(state: AppState, entry: ProfileEntry, me: MyHouseholdRead) {
    when (entry) {
        ProfileEntry.HOUSEHOLD -> state.openHousehold.value = me
        ProfileEntry.TASTES -> state.openTastes.value = me
        ProfileEntry.KITCHEN -> state.openKitchen.value = me
        ProfileEntry.BADGES -> state.openBadges.value = me.memberId
        ProfileEntry.SETTINGS -> state.openSettings.value = true
        ProfileEntry.CALENDAR -> state.openPlanning.value = true
    }
}

/** The profile page's reads, each through the page cache under the key its loader uses. */
internal fun profileCalls(state: AppState): ProfileCalls = with(state) {
    ProfileCalls(
        me = { loadProfileMe(pageCache, freshToken, client, baseUrl) },
        household = { loadHouseholdCached(pageCache, freshToken, client, baseUrl, it) },
        progression = { loadProgressionCached(pageCache, freshToken, client, baseUrl, it) },
        activity = { h, y, m -> loadActivityCached(pageCache, freshToken, client, baseUrl, h, y, m) },
        nutrition = { loadNutritionStats(pageCache, freshToken, client, baseUrl, it) },
        account = { loadCachedAccount(pageCache, freshToken, client, baseUrl) },
        cachedMe = { pageCache.peek("profile:me") },
        cachedHousehold = { pageCache.peek("profile:household:$it") },
        cachedProgression = { pageCache.peek("stats:progression:$it") },
        cachedActivity = { h, y, m -> pageCache.peek("stats:activity:$h:$y-$m") },
        cachedNutrition = { pageCache.peek("stats:nutrition:$it:${todayHere()}") },
        cachedAccount = { pageCache.peek(ACCOUNT_KEY) },
    )
}
