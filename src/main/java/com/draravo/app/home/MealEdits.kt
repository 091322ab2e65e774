package com.draravo.app.home

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import fr.brinelia.api.apis.MealPlansApi
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.models.DaySlotRead
import fr.brinelia.api.models.MealAddRequest
import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.MoveNightRequest
import fr.brinelia.api.models.SlotMealRead
import fr.brinelia.api.models.WeekBoardRead

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlinx.datetime.LocalDate

// Meal edits on the week board.

private fun WeekBoardRead.slotsOf(lunch: Boolean): List<DaySlotRead> =
    if (lunch) lunchSlots.orEmpty() else slots

/**
 * Only the dinner slots are checked, so a date counts as in the week when the board has a dinner
 * slot for it; lunchSlots may be null.
 */
private fun WeekBoardRead.inWeek(date: LocalDate): Boolean = slots.any { it.date == date }

/** The meal at [place] on the board, or null. */
fun mealAt(board: WeekBoardRead, place: MealPlace): SlotMealRead? =
    board.slotsOf(place.lunch).firstOrNull { it.date == place.date && it.meal != null }?.meal

/** Lunch / dinner slots a meal can be added to on [date]: empty when off-week
 * or in the past; an occupied slot is left out. */
fun addableSlots(board: WeekBoardRead, date: LocalDate, today: LocalDate): List<MealSlot> {
    // Past days and days off the board offer no slot at all, even when both are free.
    if (date < today || !board.inWeek(date)) return emptyList()
    return listOf(
        MealSlot.lunch.takeIf { mealAt(board, MealPlace(date, true)) == null },
        MealSlot.dinner.takeIf { mealAt(board, MealPlace(date, false)) == null },
    ).filterNotNull()
}

/** A meal can be deleted only when it is today or later and not cooked. */
fun canDelete(board: WeekBoardRead, place: MealPlace, today: LocalDate): Boolean {
    val meal = mealAt(board, place) ?: return false
    // A null isCooked counts as not cooked; only an explicit true blocks deletion.
    return place.date >= today && meal.isCooked != true
}

/** A meal card can be dragged when it is today or later (or a past one that
 * [askIfCooked] allows), not cooked, and not a leftover. */
fun canDrag(board: WeekBoardRead, place: MealPlace, today: LocalDate): Boolean {
    val meal = mealAt(board, place) ?: return false
    return (place.date >= today || askIfCooked(board, place, today)) &&
        meal.isCooked != true &&
        meal.leftoverId == null
}

/** Drop validity: the target day is in the current week, today or later, and
 * an existing meal there is movable (not cooked / leftover). Empty cells are
 * always valid drop targets. */
fun canDropOn(board: WeekBoardRead, place: MealPlace, today: LocalDate): Boolean {
    if (place.date < today || !board.inWeek(place.date)) return false
    // An empty cell accepts any drop; an occupied one only when its meal could itself be moved.
    val meal = mealAt(board, place) ?: return true
    return meal.isCooked != true && meal.leftoverId == null
}

/** The drop targets for a meal leaving [from]: from a past day, the later
 * places; otherwise every place of the week other than [from] it can drop on. */
fun dropPlaces(board: WeekBoardRead, from: MealPlace, today: LocalDate): List<MealPlace> {
    // Meals on a past day take their targets from laterPlaces rather than the week scan below.
    if (from.date < today) return laterPlaces(board, today)
    // Each day is listed once in date order and yields lunch then dinner, so two board days give
    // four candidate places before filtering.
    val days = board.slots.map { it.date }.distinct().sorted()
    return days.flatMap { day -> listOf(MealPlace(day, true), MealPlace(day, false)) }
        .filter { it != from && canDropOn(board, it, today) }
}

private fun slotOf(lunch: Boolean): MealSlot =
    if (lunch) MealSlot.lunch else MealSlot.dinner

/** The message for a refused or failed edit. */
fun editRefusedMessage(outcome: EditOutcome, s: Strings = FrStrings): String =
    when (outcome) {
        EditOutcome.Refused -> s.home.moveRefused
        EditOutcome.NotAllowed -> s.home.replaceNotAllowed
        else -> s.home.noServerConnection
    }

// The mutating endpoints return the full refreshed board.

private suspend fun outcome(call: suspend () -> HttpResponse<WeekBoardRead>): EditOutcome =
    try {
        val response = call()
        when {
            // On success the body is the whole refreshed board, which replaces the caller's copy.
            response.success -> EditOutcome.Done(response.body())
            // Forbidden.
            response.status == 403 -> EditOutcome.NotAllowed
            // Conflict or unprocessable: the edit was refused.
            response.status == 409 || response.status == 422 -> EditOutcome.Refused
            else -> EditOutcome.Failed
        }
    } catch (e: CancellationException) {
        // Must stay ahead of the Exception catch, or coroutine cancellation would be swallowed and
        // reported as Failed instead of propagating.
        throw e
    } catch (_: Exception) {
        EditOutcome.Failed
    }

/**
 * A fresh client wrapper is built per call, carrying the current access token as a bearer token.
 */
private fun api(client: HttpClient, baseUrl: String, accessToken: String): MealPlansApi =
    MealPlansApi(baseUrl, client).apply { setBearerToken(accessToken) }

suspend fun deleteMeal(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    mealPlanId: String,
    place: MealPlace,
): EditOutcome = outcome {
    api(client, baseUrl, accessToken)
        .deleteMeal(mealPlanId, place.date, slotOf(place.lunch))
}

suspend fun addMeal(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    mealPlanId: String,
    place: MealPlace,
): EditOutcome = outcome {
    api(client, baseUrl, accessToken)
        .postMeal(mealPlanId, MealAddRequest(place.date, slotOf(place.lunch)))
}

suspend fun moveMeal(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    mealPlanId: String,
    from: MealPlace,
    to: MealPlace,
): EditOutcome = outcome {
    api(client, baseUrl, accessToken).moveDinner(
        mealPlanId,
        MoveNightRequest(from.date, to.date, slotOf(from.lunch), slotOf(to.lunch)),
    )
}
