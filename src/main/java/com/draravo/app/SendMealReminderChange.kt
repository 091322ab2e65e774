package com.draravo.app

import androidx.compose.runtime.MutableIntState
import com.draravo.app.cache.PageCache
import com.draravo.app.onboarding.MealReminder
import com.draravo.app.onboarding.sendMealReminder
import io.ktor.client.HttpClient

/**
 * Sends a meal reminder setting and, only when the send succeeds, drops the cached account entry.
 */
internal suspend fun sendMealReminderChange(reminder: MealReminder, freshToken: suspend () -> String?, client: HttpClient, baseUrl: String, pageCache: PageCache, cacheVersion: MutableIntState): Boolean {
    // A missing token also returns false, so callers cannot tell it apart from a failed send.
    val authToken: String = freshToken() ?: return false
    val saved: Boolean = sendMealReminder(client, baseUrl, authToken, reminder)
    // On failure, the account cache entry is kept.
    if (saved) {
        forget(pageCache, cacheVersion, "profile:account")
    }
    return saved
}
