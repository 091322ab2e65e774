package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.profile.patchHousehold

import fr.brinelia.api.apis.HouseholdsApi
import fr.brinelia.api.apis.MealPlansApi
import fr.brinelia.api.models.GeneratePlanRequest
import fr.brinelia.api.models.HouseholdMemberRead

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonArray

/** The chosen weekdays, in week order, as the API's lowercase weekday codes. */
fun weekdayCodes(days: Set<DayOfWeek>): List<String> =
    DayOfWeek.entries.filter { it in days }.map { it.name.lowercase() }

/** The API's weekdays as kotlinx-datetime weekdays. */
private fun weekdaysOf(days: List<fr.brinelia.api.models.DayOfWeek>): Set<DayOfWeek> =
    days.map { DayOfWeek.valueOf(it.value.uppercase()) }.toSet()

/** The saved meal grid: missing dinners mean every day, missing lunches mean none. */
fun savedMealsGrid(
    dinners: List<fr.brinelia.api.models.DayOfWeek>?,
    lunches: List<fr.brinelia.api.models.DayOfWeek>?,
): MealsGrid = MealsGrid(
    dinners = dinners?.let { weekdaysOf(it) } ?: DayOfWeek.entries.toSet(),
    lunches = lunches?.let { weekdaysOf(it) } ?: emptySet(),
)

/** Whether the member [myMemberId] has finished onboarding. */
fun onboardingDone(members: List<HouseholdMemberRead>, myMemberId: String): Boolean =
    members.firstOrNull { it.id == myMemberId }?.onboardingComplete == true

/** The draft request for the week starting at [start], with the grid's meal dates. */
fun weekRequest(householdId: String, grid: MealsGrid, start: LocalDate): GeneratePlanRequest =
    GeneratePlanRequest(
        householdId,
        dinnerDates = datesOf(grid.dinners, start),
        lunchDates = datesOf(grid.lunches, start),
        weekStartDate = start,
    )

/** The start days offered for the household's next week; null on any failure. */
suspend fun loadStartChoices(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
): List<LocalDate>? = try {
    val api = HouseholdsApi(baseUrl, client).also { it.setBearerToken(accessToken) }
    val response = api.getNextWeek(householdId)
    // A non-success status yields null, the same value as a thrown error, so callers handle one
    // failure case.
    if (!response.success) null
    else response.body().let { startDayChoices(it.earliestStart, it.latestStart) }
} catch (e: CancellationException) {
    // Rethrown so coroutine cancellation is not swallowed into a null result.
    throw e
} catch (e: Exception) {
    null
}

/** The PATCH body saving the meal grid's dinner and lunch weekdays. */
fun mealsPatch(grid: MealsGrid): JsonObject = buildJsonObject {
    // Both arrays are always written, in week order: dinners {FRIDAY, MONDAY} give ["monday",
    // "friday"], and an empty set gives an empty array.
    putJsonArray("dinner_weekdays") { weekdayCodes(grid.dinners).forEach { add(it) } }
    putJsonArray("lunch_weekdays") { weekdayCodes(grid.lunches).forEach { add(it) } }
}

/**
 * Saves the meal grid, then creates the draft week from it and returns the new board.
 * Any failed step is a [SubmitResult.Failed], so a half-saved week never looks done.
 */
suspend fun generateWeek(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
    grid: MealsGrid,
    start: LocalDate,
    s: Strings = FrStrings,
): SubmitResult {
    val t = s.onboarding
    val api = MealPlansApi(baseUrl, client).also { it.setBearerToken(accessToken) }
    return try {
        // The grid is saved before the draft is created, so a draft is never made from weekdays
        // the household failed to store.
        if (!patchHousehold(client, baseUrl, accessToken, householdId, mealsPatch(grid))) {
            return SubmitResult.Failed(t.householdSettingsNotSaved)
        }
        val response = api.createDraft(weekRequest(householdId, grid, start))
        if (!response.success) return SubmitResult.Failed(t.menusNotGenerated)
        SubmitResult.Done(response.body())
    } catch (e: CancellationException) {
        // Cancellation must be rethrown before the general catch, or a cancelled coroutine would
        // be reported as an unreachable server and keep running.
        throw e
    } catch (e: Exception) {
        // The exception message may be null and is passed through unchanged.
        SubmitResult.Failed(t.serverUnreachable(e.message))
    }
}
