@file:JvmName("UsageKt")

package com.draravo.app.usage

import com.draravo.app.i18n.Strings

import fr.brinelia.api.apis.EventsApi
import fr.brinelia.api.models.EventBatchIn
import fr.brinelia.api.models.EventIn
import fr.brinelia.api.models.EventPropertiesIn
import fr.brinelia.api.models.ProductEventName

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlin.time.Instant

private const val MAX_SECONDS = 24 * 60 * 60L

/**
 * Clamps to 0..MAX_SECONDS and gives 0 without a start, e.g. 150 for a 2 min 30 s gap, 0 if the
 * clock went back, 86400 for 30 hours.
 */
private fun seconds(
    from: Instant?,
    to: Instant,
): Int = from?.let { (to - it).inWholeSeconds.coerceIn(0, MAX_SECONDS).toInt() } ?: 0

/** La file d'attente a une borne dure, les vieux événements partent quand la livraison prend du retard. */
internal const val MAX_QUEUE = 500
internal const val BATCH_SIZE = 50

private fun record(
    usage: Usage,
    name: ProductEventName,
    at: Instant,
    id: () -> String,
    properties: EventPropertiesIn,
): Usage =
    if (!usage.sharing) {
        // With sharing off nothing is queued and id is never called.
        usage
    } else {
        // At MAX_QUEUE events, each new event drops the oldest one.
        usage.copy(
            queue =
                (
                    usage.queue +
                        EventIn(
                            eventId = id(),
                            eventName = name,
                            occurredAt = at,
                            properties = properties,
                            sessionId = usage.sessionId,
                        )
                ).takeLast(MAX_QUEUE),
        )
    }

private fun leaveScreen(
    usage: Usage,
    now: Instant,
    id: () -> String,
): Usage {
    val screen = usage.screen
    val sessionId = usage.sessionId
    // A screen entered with no session has no start, so leaving it records nothing.
    if (screen == null || sessionId == null || usage.screenStart == null) return usage
    return record(
        usage,
        ProductEventName.screen_viewed,
        now,
        id,
        EventPropertiesIn(
            screen = screen,
            durationS = seconds(usage.screenStart, now),
            previousScreen = usage.previousScreen,
        ),
    )
}

/** Ouvre une nouvelle session si aucune n'est en cours. */
fun foreground(
    u: Usage,
    now: Instant,
    id: () -> String,
): Usage {
    if (u.sessionId != null) return u
    val cleared =
        u.copy(
            sessionId = id(),
            sessionStart = now,
            screensViewed = 0,
            screenStart = if (u.screen != null) now else null,
        )
    return record(
        cleared,
        ProductEventName.app_session_started,
        now,
        id,
        EventPropertiesIn(entryPoint = "normal"),
    )
}

fun background(
    u: Usage,
    now: Instant,
    id: () -> String,
): Usage {
    if (u.sessionId == null) return u
    // Closing the screen first puts screen_viewed before app_session_ended, still tagged with the
    // session id.
    val closed = leaveScreen(u, now, id)
    return record(
        closed,
        ProductEventName.app_session_ended,
        now,
        id,
        EventPropertiesIn(
            durationS = seconds(u.sessionStart, now),
            screensViewed = u.screensViewed,
        ),
    ).copy(sessionId = null, sessionStart = null, screenStart = null)
}

fun screen(
    u: Usage,
    key: String,
    now: Instant,
    id: () -> String,
): Usage {
    if (key == u.screen) return u // re-render identique : pas de nouvel écran
    val closed = leaveScreen(u, now, id)
    return closed.copy(
        screen = key,
        // Pas de session (mode dégradé), la durée ne peut pas se mesurer.
        screenStart = if (u.sessionId == null) null else now,
        screensViewed = u.screensViewed + 1,
        previousScreen = u.screen,
    )
}

fun action(
    u: Usage,
    key: String,
    now: Instant,
    id: () -> String,
): Usage =
    record(
        u,
        ProductEventName.action_tapped,
        now,
        id,
        EventPropertiesIn(action = key, screen = u.screen ?: "unknown"),
    )

fun error(
    u: Usage,
    code: String,
    now: Instant,
    id: () -> String,
): Usage =
    record(
        u,
        ProductEventName.error_shown,
        now,
        id,
        EventPropertiesIn(code = code, screen = u.screen ?: "unknown"),
    )

/** Désactiver le partage vide la file (elle n'est jamais envoyée plus tard) mais conserve l'état de session. */
fun sharing(
    u: Usage,
    on: Boolean,
): Usage = if (on) u.copy(sharing = true) else u.copy(sharing = false, queue = emptyList())

/**
 * Envoie la file par lots de [BATCH_SIZE]. Un lot accepté ou refusé (422) sort de la file ;
 * toute autre réponse ou une erreur réseau arrête l'envoi et conserve le reste de la file.
 */
suspend fun flush(
    u: Usage,
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
): Usage {
    val api = EventsApi(baseUrl, client).apply { setBearerToken(accessToken) }
    var queue = u.queue
    while (queue.isNotEmpty()) {
        val batch = queue.take(BATCH_SIZE)
        val response =
            try {
                api.postEvents(EventBatchIn(batch))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The result is built from u, so events added to the caller's state while this
                // suspends are not in it.
                return u.copy(queue = queue) // réseau non joignable : garde la file
            }
        // The failed batch stays at the head with the same eventIds, so the next flush sends it
        // again.
        if (!response.success && response.status != 422) return u.copy(queue = queue)
        queue = queue.drop(batch.size) // accepté ou refusé pour cause de données invalides : jeté définitivement
    }
    return u.copy(queue = queue)
}

/** Nom d'écran d'usage pour une étape d'onboarding. */
internal fun onboardingScreen(
    step: Int,
    directMenus: Boolean,
): String =
    when (step) {
        1 -> "onboarding_age"
        2 -> "onboarding_sex"
        3 -> "onboarding_people"
        4 -> "onboarding_goals"
        5 -> "onboarding_allergies"
        6 -> "onboarding_diets"
        7 -> "onboarding_dislikes"
        8 -> "onboarding_cuisines"
        9 -> "onboarding_meals"
        11 -> "onboarding_budget"
        12 -> "onboarding_cook_time"
        15 -> "onboarding_utensils"
        16 -> "onboarding_cooking_level"
        17 -> "onboarding_recap"
        // Only step 18 depends on directMenus; steps 10, 13 and 14 fall to the generic name.
        18 -> if (directMenus) "week_menus" else "onboarding_first_menus"
        19 -> "onboarding_account"
        20 -> "onboarding_save_money"
        21 -> "onboarding_save_time"
        22 -> "onboarding_pseudo"
        23 -> "onboarding_notifications"
        else -> "onboarding_$step"
    }

/** Un message d'erreur déjà traduit devient un code stable ; null pour les autres. */
internal fun errorCode(
    message: String,
    s: Strings,
): String? =
    when (message) {
        // Exact match on translated text; if two strings are equal, the first branch wins.
        s.home.noServerConnection -> "SERVER_UNREACHABLE"
        s.serverNoAnswer -> "SERVER_NO_ANSWER"
        s.auth.noServer -> "AUTH_SERVER_UNREACHABLE"
        s.auth.sessionEnded -> "SESSION_ENDED"
        else -> null
    }
