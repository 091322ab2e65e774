package com.draravo.app.home

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.dayTitle
import com.draravo.app.i18n.name

import fr.brinelia.api.apis.HouseholdsApi
import fr.brinelia.api.apis.MealPlansApi
import fr.brinelia.api.models.DaySlotRead
import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.WeekBoardRead

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlin.math.roundToLong

import kotlinx.datetime.LocalDate

/** The week board, shaped for "Ma semaine". */

private fun dayName(date: LocalDate, s: Strings): String = s.weekdays[date.dayOfWeek.ordinal]

/** Whether the person may swap this night. Cooked and leftover nights, and nights before `from`, keep theirs. */
fun canReplace(slot: DaySlotRead, from: LocalDate?): Boolean {
    val meal = slot.meal ?: return false
    // A null `from` applies no date cutoff, which is how the top strip calls it.
    return meal.isCooked != true &&
        meal.leftoverId == null &&
        (from == null || slot.date >= from)
}

/** The week, day by day of the evening only — the top strip. */
fun stripMeals(board: WeekBoardRead, s: Strings = FrStrings): List<WeekMeal?> =
    board.slots.map { weekMeal(it, lunch = false, s) }

private fun weekMeal(slot: DaySlotRead, lunch: Boolean, s: Strings, from: LocalDate? = null): WeekMeal? {
    val meal = slot.meal ?: return null
    val detail = buildList {
        if (meal.leftoverId != null) add(s.home.leftoversNight)
        else meal.totalTimeMinutes?.takeIf { it > 0 }?.let { add("$it min") }
        // Calories are rounded to the nearest whole number, so 412.6 shows as "413 kcal".
        meal.caloriesPerServing?.let { add("${it.roundToLong()} kcal") }
        add(s.home.servingsShort(slot.servings))
    }
    return WeekMeal(
        slot = if (lunch) s.home.lunch else s.home.dinner,
        title = name(s, meal.titleFr, meal.titleEn),
        details = detail.joinToString(" · "),
        recipeId = meal.recipeId,
        servings = slot.servings,
        imageUrl = meal.imageUrl,
        cooked = meal.isCooked == true,
        mealPlanRecipeId = meal.mealPlanRecipeId,
        night = slot.date,
        canReplace = canReplace(slot, from),
        side = sideLine(meal.accompaniment, s),
        canChangeSide = canReplace(slot, from),
        isLunch = lunch,
    )
}

fun myWeek(board: WeekBoardRead, today: LocalDate, s: Strings = FrStrings): List<WeekDay> {
    // Missing lunch slots are treated as none.
    val lunchesByDay = (board.lunchSlots ?: emptyList()).groupBy { it.date }
    // Each day lists its lunches first, then the evening slot.
    return board.slots.sortedBy { it.date }.map { slot ->
        val lunches = (lunchesByDay[slot.date] ?: emptyList()).mapNotNull {
            // Lunches before today are kept but cannot be replaced.
            weekMeal(it, lunch = true, s, from = today)
        }
        val meals = lunches + listOfNotNull(
            weekMeal(slot, lunch = slot.mealSlot == MealSlot.lunch, s, from = today),
        )
        WeekDay(
            title = s.dayTitle(slot.date.dayOfWeek.ordinal, slot.date.day),
            isToday = slot.date == today,
            badge = if (slot.date == today) s.today else null,
            meals = meals,
            empty = if (meals.isEmpty()) s.home.freeEvening else null,
        )
    }
}

fun weekRange(board: WeekBoardRead, s: Strings = FrStrings): String {
    val dates = board.slots.map { it.date }
    // The board must have at least one slot, because min() and max() throw on an empty list.
    val first = dates.min()
    val last = dates.max()
    val sameMonth = first.month == last.month
    // The first month is only named when the week spans two months.
    return s.home.weekRange(
        dayName(first, s), first.day,
        if (sameMonth) null else s.months[first.month.ordinal],
        dayName(last, s), last.day, s.months[last.month.ordinal],
    )
}

fun weekCount(board: WeekBoardRead, s: Strings = FrStrings): String {
    val dinners = board.slots.count { it.meal != null }
    val lunches = (board.lunchSlots ?: emptyList()).count { it.meal != null }
    // Dinners are always listed, even at zero. Lunches appear only when at least one is planned.
    return listOfNotNull(s.home.dinners(dinners), lunches.takeIf { it > 0 }?.let(s.home::lunches))
        .joinToString(" · ")
}

/** The confirmation after a clear. */
fun clearWeeksMessage(archived: Int, s: Strings = FrStrings): String =
    s.home.weeksCleared(archived)

/**
 * Archives the household's past weeks. Returns the number of weeks archived, or null
 * when the request fails.
 */
suspend fun clearWeeks(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
): Int? = try {
    val api = HouseholdsApi(baseUrl = baseUrl, httpClient = client)
    api.setBearerToken(accessToken)
    val response = api.clearWeeks(householdId)
    // This returns null from clearWeeks itself, not just from the try block.
    if (!response.success) return null
    response.body().archivedWeeks
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    null
}

private fun replacedMessageSlots(lunch: Boolean, read: WeekBoardRead): List<DaySlotRead> =
    if (lunch) read.lunchSlots ?: emptyList() else read.slots

/**
 * Compares one night before and after a replace: the replacement's name when the night's
 * recipe changed, otherwise the board's first warning, if any.
 */
fun replacedMessage(
    before: WeekBoardRead,
    after: WeekBoardRead,
    night: LocalDate,
    s: Strings = FrStrings,
    lunch: Boolean = false,
): String? {
    val was = replacedMessageSlots(lunch, before).firstOrNull { it.date == night }?.meal?.recipeId
    val now = replacedMessageSlots(lunch, after).firstOrNull { it.date == night }?.meal
    // The replacement's actual name, or the server's own warning.
    return if (now != null && now.recipeId != was) {
        s.home.replacedBy(name(s, now.titleFr, now.titleEn))
    } else {
        after.warnings.firstOrNull()
    }
}

/** The message for a replace that did not go through. */
fun replaceRefusedMessage(
    outcome: ReplaceOutcome,
    s: Strings = FrStrings,
): String =
    if (outcome == ReplaceOutcome.NotAllowed) {
        s.home.replaceNotAllowed
    } else {
        s.home.noServerConnection
    }

/**
 * Swaps one night of the plan for another. A 403 means the slot may not be replaced;
 * any other failure is reported as failed.
 */
suspend fun replaceMeal(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    mealPlanId: String,
    night: LocalDate,
    lunch: Boolean = false,
): ReplaceOutcome = try {
    val api = MealPlansApi(baseUrl = baseUrl, httpClient = client)
    api.setBearerToken(accessToken)
    // null = the evening slot; lunch = the lunch slot of that day.
    val response = api.replaceNight(mealPlanId, night, if (lunch) MealSlot.lunch else null)
    if (!response.success) {
        // Only a 403 becomes NotAllowed. Every other unsuccessful status is Failed.
        return if (response.status == 403) ReplaceOutcome.NotAllowed else ReplaceOutcome.Failed
    }
    ReplaceOutcome.Replaced(response.body())
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    ReplaceOutcome.Failed
}
