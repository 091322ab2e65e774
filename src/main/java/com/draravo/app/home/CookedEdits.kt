package com.draravo.app.home

import com.draravo.app.i18n.Strings
import fr.brinelia.api.apis.CookingApi
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.models.MarkCookedRequest
import fr.brinelia.api.models.MealPlanStatus
import fr.brinelia.api.models.WeekBoardRead
import io.ktor.client.HttpClient
import io.ktor.client.statement.bodyAsText
import java.util.concurrent.CancellationException
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** "It wasn't cooked after all" is only offered while the plan is not archived. */
fun canUncook(
    board: WeekBoardRead,
    place: MealPlace,
): Boolean = board.status != MealPlanStatus.archived && mealAt(board, place)?.isCooked == true

/** How many days back [askIfCooked] still asks "did you cook this?" for past meals. */
const val COOKED_DAYS_BACK: Int = 7

/** File that holds the said-not-cooked ids. */
const val SAID_NOT_COOKED_FILE: String = "said-not-cooked.txt"

fun askIfCooked(
    board: WeekBoardRead,
    place: MealPlace,
    today: LocalDate,
): Boolean {
    // With no meal at this place there is nothing to ask about.
    val meal = mealAt(board, place) ?: return false
    // With today on the 10th, only the 3rd through the 9th qualify: the last 7 days before today,
    // with today itself excluded.
    return board.status != MealPlanStatus.archived &&
        meal.isCooked != true &&
        meal.incompatible != true &&
        place.date < today &&
        place.date >= today.minus(DatePeriod(days = COOKED_DAYS_BACK))
}

/** Empty meal places from today on, dates in order, lunch before dinner. */
fun laterPlaces(
    board: WeekBoardRead,
    today: LocalDate,
    lunch: Boolean? = null,
): List<MealPlace> =
    board.slots
        .map { it.date }
        .distinct()
        .sorted()
        .filter { it >= today }
        .flatMap { listOf(MealPlace(it, lunch = true), MealPlace(it, lunch = false)) }
        .filter { mealAt(board, it) == null && (lunch == null || it.lunch == lunch) }

/** The said-not-cooked ids, stored one per line; blank lines are skipped. */
fun saidNotCookedFromText(text: String?): Set<String> =
    text?.lineSequence()?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()

/**
 * Removes the id if present, otherwise adds it at the end, so the cap below
 * drops the oldest ids first.
 */
fun toggleSaidNotCooked(
    ids: Set<String>,
    mealPlanRecipeId: String,
): String {
    val next = (ids - mealPlanRecipeId).toList()
    // For example, with ids a and b, toggling b gives "a" and toggling c gives "a\nb\nc".
    val toggled = if (mealPlanRecipeId in ids) next else next + mealPlanRecipeId
    // Keeps the newest 200 ids, so with 201 ids the first line is dropped.
    return toggled.takeLast(200).joinToString("\n")
}

/** Adds the id at the end, keeping only the last 200 ids. */
fun addSaidNotCooked(
    ids: Set<String>,
    mealPlanRecipeId: String,
): String {
    // Removing the id first moves an existing id to the end rather than duplicating it, so it
    // stays longest under the cap.
    val next = (ids - mealPlanRecipeId).toList() + mealPlanRecipeId
    return next.takeLast(200).joinToString("\n")
}

private fun cooking(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
): CookingApi = CookingApi(baseUrl, client).apply { setBearerToken(accessToken) }

/** The sentence for an answer; [done] is the caller's own success text. */
fun cookAnswerMessage(
    answer: CookAnswer,
    s: Strings,
    done: String,
): String =
    when (answer) {
        CookAnswer.Done -> done
        CookAnswer.Failed -> s.serverNoAnswer
        is CookAnswer.Refused ->
            when (answer.code) {
                "LEFTOVER_EXPIRED" -> s.home.leftoverExpired
                "PLAN_ARCHIVED" -> s.home.weekReplaced
                "PLAN_INCOMPATIBLE_MEALS" -> s.home.cookIncompatible
                else -> s.home.cookRefused
            }
    }

private val errorJson = Json { ignoreUnknownKeys = true }

private suspend fun answered(call: suspend () -> HttpResponse<*>): CookAnswer =
    try {
        val response = call()
        when {
            response.success -> CookAnswer.Done
            // Statuses of 500 and above count as no answer. Other unsuccessful statuses, such as
            // 4xx, are refusals that may carry a code.
            response.status >= 500 -> CookAnswer.Failed
            else -> {
                // The refusal code is read from the error body; an unreadable body leaves it null.
                val code =
                    runCatching {
                        val body = response.response.bodyAsText()
                        errorJson
                            .parseToJsonElement(body)
                            .jsonObject["code"]
                            ?.jsonPrimitive
                            ?.content
                    }.getOrNull()
                CookAnswer.Refused(code)
            }
        }
    } catch (cause: CancellationException) {
        // CancellationException is rethrown before the general catch, so a cancelled coroutine
        // stays cancelled instead of being reported as Failed.
        throw cause
    } catch (_: Exception) {
        // Any other exception, such as a network failure, is reported as Failed, the same as a 5xx
        // status.
        CookAnswer.Failed
    }

suspend fun uncookMeal(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    mealPlanRecipeId: String,
): CookAnswer = answered { cooking(client, baseUrl, accessToken).unmarkCooked(mealPlanRecipeId) }

/** Marks the meal as cooked by [memberId] on [day]. */
suspend fun cookOn(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    mealPlanRecipeId: String,
    memberId: String,
    day: LocalDate,
): CookAnswer =
    answered {
        cooking(client, baseUrl, accessToken).markCooked(
            mealPlanRecipeId,
            MarkCookedRequest(memberId, day),
        )
    }
