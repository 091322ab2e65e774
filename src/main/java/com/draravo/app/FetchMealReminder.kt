/*
 * Reads the account through loadCachedAccount and converts its mealReminderMinutes with
 * mealReminderOf; it yields null when no account comes back.
 */
package com.draravo.app

import com.draravo.app.cache.PageCache
import com.draravo.app.onboarding.MealReminder
import com.draravo.app.onboarding.mealReminderOf
import io.ktor.client.HttpClient

internal suspend fun fetchMealReminder(cache: PageCache, freshToken: suspend () -> String?, client: HttpClient, baseUrl: String): MealReminder? = loadCachedAccount(cache, freshToken, client, baseUrl)?.let { mealReminderOf(it.mealReminderMinutes) }
