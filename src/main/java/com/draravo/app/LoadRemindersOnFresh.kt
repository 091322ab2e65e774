package com.draravo.app

import com.draravo.app.onboarding.loadRemindersOn

import io.ktor.client.HttpClient

/** Read the reminders toggle against a fresh token. Null when signed out. */
suspend fun loadRemindersOnFresh(
    freshToken: suspend () -> String?, client: HttpClient, baseUrl: String
): Boolean? = freshToken()?.let { loadRemindersOn(client, baseUrl, it) }
