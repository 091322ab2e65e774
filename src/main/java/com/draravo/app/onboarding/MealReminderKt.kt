@file:JvmName("MealReminderKt")

package com.draravo.app.onboarding

import fr.brinelia.api.apis.UsersApi
import fr.brinelia.api.models.MealReminderPut
import io.ktor.client.HttpClient
import java.util.concurrent.CancellationException

/** Préavis par défaut. */
val DEFAULT_MEAL_REMINDER = MealReminder.MIN_15

/** Préavis correspondant à `minutes` ; repli sur le défaut si inconnu. */
fun mealReminderOf(minutes: Int?): MealReminder =
    MealReminder.entries.firstOrNull { minutes != null && it.minutes == minutes } ?: DEFAULT_MEAL_REMINDER

/** Envoie le préavis choisi au backend (réglage du compte). Échec silencieux (best-effort). */
suspend fun sendMealReminder(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    reminder: MealReminder,
): Boolean = try {
    // A fresh client carries this call's bearer token.
    UsersApi(baseUrl = baseUrl, httpClient = client)
        .apply { setBearerToken(accessToken) }
        .putMealReminder(MealReminderPut(reminder.minutes))
        .success
} catch (e: CancellationException) {
    // Rethrow so coroutine cancellation still propagates instead of turning into false.
    throw e
} catch (e: Exception) {
    // Any other failure, whether network or parsing, only reports false.
    false
}
