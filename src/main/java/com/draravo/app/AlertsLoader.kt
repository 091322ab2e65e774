package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.home.loadAlerts

import fr.brinelia.api.models.HouseholdAlertsRead

import io.ktor.client.HttpClient

import kotlinx.coroutines.CoroutineScope

/** Charge les alertes du foyer affiché dans l'onglet (`tabHousehold`).
 * Sans foyer, les alertes sont effacées ; sans jeton frais ou sans
 * réponse, elles restent inchangées. */
class AlertsLoader(
    private val tabHousehold: String?,
    private val freshToken: suspend () -> String?,
    private val alerts: MutableState<HouseholdAlertsRead?>,
    private val client: HttpClient,
    private val baseUrl: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val hh = tabHousehold
        // Clearing here means alerts from a previously shown household don't stay on screen.
        if (hh == null) {
            alerts.value = null
            return
        }
        val token = freshToken() ?: return
        // Only a non-null response replaces the alerts; a null one keeps the previous value.
        loadAlerts(client, baseUrl, token, hh)?.let { alerts.value = it }
    }
}
