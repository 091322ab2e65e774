package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.auth.AuthSession
import com.draravo.app.auth.loadMe
import com.draravo.app.home.HomeState
import com.draravo.app.home.loadHome
import com.draravo.app.home.regionOf
import com.draravo.app.home.sendRegion
import com.draravo.app.i18n.Strings
import com.draravo.app.onboarding.onboardingDone
import com.draravo.app.profile.ensureHousehold
import com.draravo.app.profile.loadHousehold
import com.draravo.app.profile.loadMyHousehold
import com.draravo.app.profile.nameFromEmail
import com.draravo.app.ui.deviceLanguage
import com.draravo.app.ui.deviceRegion
import io.ktor.client.HttpClient
import kotlin.time.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

/**
 * Charge la session une fois connecté :
 *   1. l'accueil (`HomeState`) ;
 *   2. si l'accueil dit « sans foyer », un foyer à soi est créé puis l'accueil est rechargé ;
 *   3. si un foyer existe mais n'est pas configuré, l'onboarding s'ouvre ;
 *   4. la région détectée de l'appareil est envoyée au serveur, une seule fois.
 */
@Suppress("CyclomaticComplexMethod")
internal suspend fun loadSession(
    freshToken: suspend () -> String?,
    auth: AuthSession,
    client: HttpClient,
    baseUrl: String,
    strings: Strings,
    signedIn: MutableState<Boolean>,
    home: MutableState<HomeState>,
    onboardingStep: MutableState<Int?>,
    regionSent: MutableState<Boolean>,
) {
    // Nothing is loaded while signed out, and home keeps its current state.
    if (!signedIn.value) return
    // Loading is shown before the token fetch, so the wait for the token is covered too.
    home.value = HomeState.Loading
    val token = freshToken()
    val today = Clock.System.todayIn(TimeZone.currentSystemDefault())
    // Without a token, a wrong device clock gets its own state rather than the generic failure;
    // every later step needs a token and is skipped.
    home.value =
        if (token == null) {
            if (auth.clockWrong) {
                HomeState.ClockWrong
            } else {
                HomeState.Failed("Pas de connexion au compte de démo.")
            }
        } else {
            loadHome(client, baseUrl, token, today)
        }
    if (token != null && home.value == HomeState.NoHousehold) {
        val user = loadMe(client, baseUrl, token)
        // Nom du foyer : nom affiché, sinon tiré de l'e-mail, sinon le libellé par défaut
        val name =
            user?.displayName?.takeIf { it.isNotBlank() }
                ?: user?.email?.let { nameFromEmail(it) }
                ?: strings.onboarding.profileMe
        // Home is reloaded only if the household was created; otherwise it stays NoHousehold.
        if (ensureHousehold(client, baseUrl, token, name) != null) {
            home.value = loadHome(client, baseUrl, token, today)
        }
    }
    // This runs after household creation, so a newly created household can open onboarding. A step
    // already set is never reset to 1.
    if (token != null && onboardingStep.value == null &&
        (home.value is HomeState.NoWeek || home.value is HomeState.WeekPlanned)
    ) {
        val mine = loadMyHousehold(client, baseUrl, token)
        val household = mine?.let { loadHousehold(client, baseUrl, token, it.householdId) }
        // If either lookup returns null, onboarding stays closed.
        if (mine != null && household != null && !onboardingDone(household.members, mine.memberId)) {
            onboardingStep.value = 1
        }
    }
    // On envoie la région détectée de l'appareil, tant qu'elle n'a pas été acceptée par le serveur.
    if (token != null && !regionSent.value) {
        val region = regionOf(deviceLanguage(), deviceRegion())
        // Only an explicit true marks the region as sent. False, null or an undetected region
        // leave the flag false, so the next load tries again.
        if (region != null) regionSent.value = sendRegion(client, baseUrl, token, region) == true
    }
}
