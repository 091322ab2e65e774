/*
 * Builds badge display text from users API data and loads the current user's badges and XP events.
 * The text helpers look up localized strings by the badge code's value and default to FrStrings.
 * The two loaders each build a new UsersApi with the bearer token. They return the response items,
 * or null on a non-success response or any exception other than cancellation.
 */
package com.draravo.app.profile

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import fr.brinelia.api.apis.UsersApi
import fr.brinelia.api.models.BadgeCode
import fr.brinelia.api.models.BadgeRead
import fr.brinelia.api.models.XpEventRead

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

/**
 * Falls back to the raw code value when no localized name exists.
 */
fun badgeName(code: BadgeCode, s: Strings = FrStrings): String =
    s.profile.badgeNames[code.value] ?: code.value

/**
 * A missing how-to entry yields an empty string rather than null.
 */
fun badgeHowTo(code: BadgeCode, s: Strings = FrStrings): String =
    s.profile.badgeHowTos[code.value].orEmpty()

/** Every known badge — the beta tester one surfaces only once earned. */
fun List<BadgeRead>.collection(): List<BadgeRead> =
    filter {
        it.code != BadgeCode.unknown_default_open_api &&
            (it.code != BadgeCode.beta_tester || it.earned)
    }

/**
 * Counts earned badges against the list size, so 3 earned out of 10 passes (3, 10) to the
 * localized formatter.
 */
fun badgesCount(badges: List<BadgeRead>, s: Strings = FrStrings): String =
    s.profile.badgesCount(badges.count { it.earned }, badges.size)

/** Shows an earned badge as earned, otherwise as "current / target". */
fun badgeProgress(badge: BadgeRead, s: Strings = FrStrings): String =
    if (badge.earned) s.profile.badgeEarned
    else "${badge.current} / ${badge.target}"

/** Clamps the level to the available art, 1 to 30. */
fun levelArt(level: Int): Int = level.coerceIn(1, 30)

suspend fun loadBadges(client: HttpClient, baseUrl: String, accessToken: String): List<BadgeRead>? {
    // A non-success response is dropped by takeIf and ends as null, the same as a thrown
    // exception.
    return try {
        UsersApi(baseUrl, client).apply { setBearerToken(accessToken) }
            .readMyBadges()
            .takeIf { it.success }
            ?.body()
            ?.items
    } catch (e: CancellationException) {
        // Rethrowing cancellation keeps coroutine cancellation working instead of turning it into
        // a null result.
        throw e
    } catch (_: Exception) {
        null
    }
}

suspend fun loadXpEvents(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    limit: Int = 100,
): List<XpEventRead>? {
    return try {
        UsersApi(baseUrl, client).apply { setBearerToken(accessToken) }
            .readMyXpEvents(limit)
            .takeIf { it.success }
            ?.body()
            ?.items
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        null
    }
}
