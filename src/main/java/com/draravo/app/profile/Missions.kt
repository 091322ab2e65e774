/*
 * Turns mission data from the users API into display text and a progress fraction, using a Strings
 * table that defaults to FrStrings. It also reads or claims the member's missions through UsersApi
 * with a bearer token. Each network call returns the body only on a successful response and maps
 * any other exception to null, so null means failure.
 */
package com.draravo.app.profile

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import fr.brinelia.api.apis.UsersApi
import fr.brinelia.api.models.MissionCode
import fr.brinelia.api.models.MissionRead
import fr.brinelia.api.models.MissionsClaimRead
import fr.brinelia.api.models.MissionsRead

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlinx.datetime.LocalDate
import kotlinx.datetime.daysUntil

/**
 * Falls back to the raw code value when the table has no name for it.
 */
fun missionName(code: MissionCode, s: Strings = FrStrings): String =
    s.profile.missionNames[code.value] ?: code.value

/** « courant / cible », ou le libellé de mission accomplie une fois validée. */
fun missionProgress(m: MissionRead, s: Strings = FrStrings): String =
    if (m.done) s.profile.missionDone else "${m.current} / ${m.target}"

/** Fraction d'avancement dans [0, 1] pour la barre de progression. */
fun missionFraction(m: MissionRead): Double =
    if (m.target <= 0) 0.0 else (m.current.toDouble() / m.target).coerceIn(0.0, 1.0)

fun missionXp(m: MissionRead): String = "+${m.xp} XP"

/** Texte de renouvellement d'après le nombre de jours restants ; vide sans échéance. */
fun missionsRenew(next: LocalDate?, today: LocalDate, s: Strings = FrStrings): String = next?.let {
    // daysUntil counts from today to next, so the 10th to the 13th gives 3, and a past date gives
    // a negative count.
    s.profile.missionsRenew(today.daysUntil(it))
} ?: ""

/** Des missions accomplies attendent d'être remises. */
fun hasMissionsToClaim(items: List<MissionRead>): Boolean =
    items.any { it.done && !it.claimed }

fun missionsGained(xp: Int, s: Strings = FrStrings): String = s.profile.missionsGained(xp)

suspend fun loadMissions(client: HttpClient, baseUrl: String, accessToken: String): MissionsRead? =
    try {
        // An unsuccessful response becomes null through takeIf before body() is read.
        UsersApi(baseUrl, client).apply { setBearerToken(accessToken) }
            .readMyMissions().takeIf { it.success }?.body()
    } catch (ce: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates instead of being turned into
        // null below.
        throw ce
    } catch (_: Exception) {
        null
    }

suspend fun claimMissions(client: HttpClient, baseUrl: String, accessToken: String): MissionsClaimRead? =
    try {
        UsersApi(baseUrl, client).apply { setBearerToken(accessToken) }
            .claimMyMissions().takeIf { it.success }?.body()
    } catch (ce: CancellationException) {
        throw ce
    } catch (_: Exception) {
        null
    }
