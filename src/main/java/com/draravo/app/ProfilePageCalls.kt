/*
 * Builds the call bundles that the profile pages run. Each lambda closes over the token source,
 * HTTP client, base URL and page cache of AppState. Loads go through cached loaders, and each
 * cachedX lambda peeks the cache under a key written out by hand here. These keys have to match
 * the keys the loaders use, or the pages get no cached first view. Writes pass cacheVersion, or
 * call forget with it, so pages keyed on it reload.
 */
package com.draravo.app

import com.draravo.app.profile.BadgesCalls
import com.draravo.app.profile.CookingDaysCalls
import com.draravo.app.profile.HouseholdCalls
import com.draravo.app.profile.KitchenCalls
import com.draravo.app.profile.NutritionCalls
import com.draravo.app.profile.StatsCalls
import com.draravo.app.profile.TasteCalls
import com.draravo.app.profile.saveTaste
import com.draravo.app.session.todayHere

/** My household's calls for [householdId]; each change drops the cached profile pages. */
internal fun householdCalls(state: AppState, householdId: String): HouseholdCalls = with(state) {
    // load and cachedLoad share the key "profile:members:$householdId". addProfile gets a forget
    // callback for whatever key it names, instead of the cache itself.
    HouseholdCalls(
        load = { loadHouseholdMembers(pageCache, householdId, freshToken, client, baseUrl) },
        update = { id, name, counts -> updateMemberBasicsFresh(freshToken, client, baseUrl, pageCache, cacheVersion, id, name, counts) },
        remove = { removeHouseholdMemberFresh(freshToken, client, baseUrl, householdId, pageCache, cacheVersion, it) },
        addProfile = { name, role, counts ->
            addProfileCall(freshToken, client, baseUrl, householdId, { forget(pageCache, cacheVersion, it) }, name, role, counts)
        },
        invite = { inviteAdultCall(freshToken, client, baseUrl, householdId) },
        cachedLoad = { pageCache.peek("profile:members:$householdId") },
    )
}

/**
 * The tastes of [memberId] in [householdId]. A save counts only when the server took it, and drops the
 * cached profile pages, whose member cards show these tastes.
 */
internal fun tasteCalls(state: AppState, memberId: String, householdId: String): TasteCalls = with(state) {
    // save is true only when a token was got and saveTaste returned true. With no token, saveTaste
    // is never called and saved is false. forget still runs either way, so the cached profile
    // pages are dropped even after a failed save.
    TasteCalls(
        load = { loadTasteProfile(freshToken, client, baseUrl, householdId, memberId) },
        save = { change ->
            val saved = freshToken()?.let { saveTaste(client, baseUrl, it, memberId, householdId, change) } == true
            forget(pageCache, cacheVersion, "profile:")
            saved
        },
        allergens = { loadAllergenItems(freshToken, client, baseUrl) },
        diets = { loadDietItems(freshToken, client, baseUrl) },
        cuisines = { loadTasteCuisines(freshToken, client, baseUrl) },
        search = { ingredientSearch(client, baseUrl, freshToken, signedIn, it) },
        families = { loadTasteIngredientFamilies(freshToken, client, baseUrl) },
    )
}

/** My kitchen's calls for [householdId]: the page, its saves, the meal reminder and the reminders switch. */
internal fun kitchenCalls(state: AppState, householdId: String): KitchenCalls = with(state) {
    // The page's cache key is "profile:kitchen:$householdId". The reminder read goes through the
    // page cache, while the reminders switch is read without it. Every save passes cacheVersion.
    KitchenCalls(
        load = { fetchKitchenPageCached(pageCache, householdId, freshToken, client, baseUrl) },
        save = { saveKitchenChange(it, freshToken, client, baseUrl, householdId, pageCache, cacheVersion) },
        cachedLoad = { pageCache.peek("profile:kitchen:$householdId") },
        reminder = { fetchMealReminder(pageCache, freshToken, client, baseUrl) },
        saveReminder = { sendMealReminderChange(it, freshToken, client, baseUrl, pageCache, cacheVersion) },
        remindersOn = { loadRemindersOnFresh(freshToken, client, baseUrl) },
        saveRemindersOn = { sendRemindersOnFresh(freshToken, client, baseUrl, pageCache, cacheVersion, it) },
    )
}

/** Badges, this week's missions and their claim, and the level of [memberId]. */
internal fun badgesCalls(state: AppState, memberId: String): BadgesCalls = with(state) {
    // cachedMissions returns lastMissions as it stands, without a call. claim gets the same
    // xpLock, localStore and xpPartyShown as the sign-in XP check in ProfileOverlays. The
    // progression key "stats:progression:$memberId" is also used by statsCalls and profileCalls.
    BadgesCalls(
        load = { fetchBadgesStats(pageCache, freshToken, client, baseUrl) },
        cachedLoad = { pageCache.peek("stats:badges") },
        missions = { loadLastMissions(freshToken, client, baseUrl, lastMissions) },
        cachedMissions = { lastMissions.value },
        claim = {
            claimLastMissions(
                freshToken, client, baseUrl, lastMissions, pageCache, scope, cacheVersion, xpLock, localStore,
                strings, myMemberId, xpPartyShown,
            )
        },
        progression = { loadProgressionCached(pageCache, freshToken, client, baseUrl, memberId) },
        cachedProgression = { pageCache.peek("stats:progression:$memberId") },
        today = { todayHere() },
    )
}

/** The cooked days of [householdId], a month at a time. */
internal fun cookingDaysCalls(state: AppState, householdId: String): CookingDaysCalls = with(state) {
    // Each month is cached on its own under "stats:activity:$householdId:$y-$m", the same key
    // profileCalls peeks for the activity of the Profile tab.
    CookingDaysCalls(
        month = { y, m -> loadActivityCached(pageCache, freshToken, client, baseUrl, householdId, y, m) },
        cachedMonth = { y, m -> pageCache.peek("stats:activity:$householdId:$y-$m") },
    )
}

/** A member's nutrition: a day, a period of days, and an entry's ingredients. */
internal fun nutritionCalls(state: AppState): NutritionCalls = with(state) {
    // Day and period reads have cache peeks, keyed by member and date or by member and day count.
    // Entry ingredients have no peek.
    NutritionCalls(
        day = { m, date -> loadCachedDayNutrition(pageCache, freshToken, client, baseUrl, m, date) },
        period = { m, days -> loadCachedPeriodNutrition(pageCache, freshToken, client, baseUrl, m, days) },
        ingredients = { m, entry -> loadCachedEntryIngredients(pageCache, freshToken, client, baseUrl, m, entry) },
        cachedDay = { m, date -> pageCache.peek("stats:day:$m:$date") },
        cachedPeriod = { m, days -> pageCache.peek("stats:nutperiod:$m:$days") },
    )
}

/** The stats of [memberId] and [householdId] over a number of days. */
internal fun statsCalls(state: AppState, memberId: String, householdId: String): StatsCalls = with(state) {
    // daily also takes lockedFilter(pageCache), and cachedDaily peeks "stats:period:$m:$d". The
    // active-day and household peeks are keyed by household id and day count.
    StatsCalls(
        memberId = memberId,
        householdId = householdId,
        daily = { m, d -> cachedDailyStats(pageCache, lockedFilter(pageCache), freshToken, client, baseUrl, m, d) },
        activeDays = { h, d -> loadActiveStats(pageCache, freshToken, client, baseUrl, h, d) },
        household = { h, d -> loadHouseholdStatsCached(pageCache, freshToken, client, baseUrl, h, d) },
        progression = { loadProgressionCached(pageCache, freshToken, client, baseUrl, it) },
        cachedDaily = { m, d -> pageCache.peek("stats:period:$m:$d") },
        cachedActive = { h, d -> pageCache.peek("stats:active:$h:$d") },
        cachedHousehold = { h, d -> pageCache.peek("stats:household:$h:$d") },
        cachedProgression = { pageCache.peek("stats:progression:$it") },
    )
}
