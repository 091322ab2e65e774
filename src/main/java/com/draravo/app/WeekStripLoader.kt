package com.draravo.app

import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.home.HomeState
import com.draravo.app.home.loadWeekBoards

import fr.brinelia.api.models.WeekBoardRead

import io.ktor.client.HttpClient

import kotlinx.datetime.LocalDate

/** Sélecteur de semaine : charge les planches de la semaine du jour choisi,
 * via le cache de pages. Sans semaine planifiée ou sans jeton frais,
 * rien n'est chargé. */
class WeekStripLoader(
    private val planned: HomeState.WeekPlanned?,
    private val pageCache: PageCache,
    private val freshToken: suspend () -> String?,
    private val client: HttpClient,
    private val baseUrl: String,
) {
    suspend operator fun invoke(date: LocalDate): List<WeekBoardRead>? {
        val week = planned ?: return null
        // The key holds both household and day, so each day of each household gets its own cache
        // entry.
        val key = "week:${week.householdId}:strip:$date"
        return pageCache.get(key, Page.WEEK) {
            // With no fresh token the block yields null and no request is sent.
            freshToken()?.let { token ->
                loadWeekBoards(client, baseUrl, token, week.householdId, date)
            }
        }
    }
}
