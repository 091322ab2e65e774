package com.draravo.app.home

import com.draravo.app.api.isClockProblem
import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import fr.brinelia.api.apis.AuthApi
import fr.brinelia.api.apis.MealPlansApi
import fr.brinelia.api.apis.UsersApi
import fr.brinelia.api.models.LoginRequest
import fr.brinelia.api.models.MealPlanStatus
import fr.brinelia.api.models.TokenPairRead
import io.ktor.client.HttpClient
import java.util.concurrent.CancellationException
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

/** Marge gardée avant l'expiration du jeton pour ne jamais partir avec un jeton sur le point de périmer en vol. */
const val LOGIN_MARGIN_SECONDS = 180L

/** Les 7 jours affichés (lundi→dimanche) sous leurs initiales, à partir de [today]. */
fun weekDays(today: LocalDate, s: Strings = FrStrings): List<WeekDayChip> =
    mondayToSunday(today).map { date -> WeekDayChip(s.weekdayLetters[date.dayOfWeek.ordinal], date) }

/** Le prénom, dérivé du `display_name` du foyer (scindé sur le 1er espace). */
fun firstName(displayName: String): String = displayName.trim().substringBefore(' ')

/**
 * Charge l'état de l'accueil → [HomeState], sans jamais jeter d'exception (hors annulation).
 *
 * Enchaîne : [HomeState.NoHousehold] si l'utilisateur connecté n'a aucun foyer, sinon
 * [HomeState.WeekPlanned] si un planning actif existe à [today] ou, à défaut, sept jours plus tard,
 * sinon [HomeState.NoWeek]. Une réponse en échec donne [HomeState.Failed] ; une exception donne
 * [HomeState.ClockWrong] si l'horloge de l'appareil est en cause (cf. `isClockProblem`), sinon
 * [HomeState.Failed].
 */
internal suspend fun loadHome(client: HttpClient, baseUrl: String, accessToken: String, today: LocalDate): HomeState {
    return try {
        val usersApi = UsersApi(baseUrl, client).apply { setBearerToken(accessToken) }
        val households = usersApi.myHouseholds()
        if (!households.success) {
            return HomeState.Failed("Le serveur a répondu ${households.status}.")
        }
        // Only the first household is used. An empty list gives NoHousehold.
        val household = households.body().firstOrNull()
            ?: return HomeState.NoHousehold

        val mealPlansApi = MealPlansApi(baseUrl, client).apply { setBearerToken(accessToken) }
        val current = mealPlansApi.listMealPlans(household.householdId, today, MealPlanStatus.active, 1)
        // Aucun planning actif à cette date : on regarde une semaine plus loin.
        val ahead = if (current.success && current.body().items.isEmpty()) {
            // This request is sent only when the first call succeeded and found no plan. If it
            // fails, no error is reported and the result is simply NoWeek.
            mealPlansApi.listMealPlans(household.householdId, today.plus(DatePeriod(days = 7)), MealPlanStatus.active, 1)
        } else {
            null
        }
        if (!current.success) {
            return HomeState.Failed("Le serveur a répondu ${current.status}.")
        }
        // A plan active today always wins over one active seven days later.
        val plan = current.body().items.firstOrNull()
            ?: ahead?.takeIf { it.success }?.body()?.items?.firstOrNull()

        // Example: "  Anne Marie Dupont" gives "Anne". A name without a space is kept whole.
        val name = firstName(household.displayName)
        if (plan == null) {
            HomeState.NoWeek(name, household.householdId, weekDays(today))
        } else {
            HomeState.WeekPlanned(name, household.householdId, plan.mealPlanId)
        }
    } catch (e: CancellationException) {
        // Cancellation must propagate, because the generic catch below would also catch it and
        // turn a cancelled load into a Failed state.
        throw e
    } catch (e: Exception) {
        // Only exceptions reach here. Non-success responses were already mapped to Failed with
        // their status.
        if (isClockProblem(e)) HomeState.ClockWrong
        else HomeState.Failed("Serveur injoignable : ${e.message}")
    }
}

// ---------------------------------------------------------------------------------------------
// Jeton Bearer (DEV)
// ---------------------------------------------------------------------------------------------

/**
 * Échange des identifiants contre un jeton auprès de l'API d'authentification. Renvoie `null` à la
 * moindre erreur : c'est à l'appelant d'afficher une erreur claire.
 */
suspend fun devLogin(client: HttpClient, baseUrl: String, email: String, password: String): DevSession? = try {
    val response = AuthApi(baseUrl, client).login(LoginRequest(email, password))
    // Any non-success status gives null, as an exception does, so the caller cannot tell rejected
    // credentials from an unreachable server.
    if (!response.success) null else {
        val body: TokenPairRead = response.body()
        DevSession(body.accessToken, body.expiresIn)
    }
} catch (e: CancellationException) {
    // Rethrown for the same reason as in loadHome, so cancellation never becomes a null session.
    throw e
} catch (e: Exception) {
    @Suppress("TooGenericExceptionCaught")
    null
}

/** Le jeton reçu est traité comme périmé environ 3 min avant son échéance réelle (cf. LOGIN_MARGIN_SECONDS). */
fun needsNewLogin(ageSeconds: Long, expiresInSeconds: Long): Boolean =
    ageSeconds >= (expiresInSeconds - LOGIN_MARGIN_SECONDS)
