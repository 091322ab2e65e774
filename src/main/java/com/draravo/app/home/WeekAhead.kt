package com.draravo.app.home

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import fr.brinelia.api.apis.MealPlansApi
import fr.brinelia.api.models.DaySlotRead
import fr.brinelia.api.models.MealPlanStatus
import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.WeekBoardRead
import io.ktor.client.HttpClient
import java.util.concurrent.CancellationException
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.daysUntil
import kotlinx.datetime.minus
import kotlinx.datetime.plus

const val MY_WEEK_PAGES = 2

/** Days before the week's end from which a missing next week is due. */
const val NEXT_WEEK_MISSING_DAYS = 7

/** Last planned day of the board, its week start when it has no slots. */
private fun lastDay(board: WeekBoardRead): LocalDate =
    (board.slots + (board.lunchSlots ?: emptyList()))
        .maxOfOrNull { it.date } ?: board.weekStartDate

/** Days until the current week board ends, 0 once it's over. */
fun daysLeftInWeek(board: WeekBoardRead, today: LocalDate): Int =
    (today.daysUntil(lastDay(board))).coerceAtLeast(0)

/** Whether the following week should be planned now: not launched yet close to the
 * week's end, or missing meals within the last week. */
fun nextWeekDue(
    board: WeekBoardRead,
    nextReady: Boolean?,
    today: LocalDate,
    nextMissing: Boolean = false,
): Boolean {
    val daysUntil = today.daysUntil(lastDay(board))
    // Past the week's end daysUntil goes negative. The launch check floors it at 0, so it stays
    // due. The missing check keeps the raw value, which is always <= 7 once past. Example: last
    // day Sunday, today Friday, daysUntil 2: due if not launched. A null nextReady never satisfies
    // the first clause.
    return (nextReady == false && maxOf(daysUntil, 0) <= NEXT_WEEK_DUE_DAYS) ||
        (nextMissing && daysUntil <= NEXT_WEEK_MISSING_DAYS)
}

/** True when a slot that isn't marked free has no meal. */
fun weekMissingMeal(board: WeekBoardRead): Boolean =
    (board.slots + (board.lunchSlots ?: emptyList()))
        .any { it.meal == null && it.isFree != true }

/** Streak in weeks as text, null below one week. */
fun streakShown(weeks: Int?): String? =
    weeks?.takeIf { it >= 1 }?.toString()

/** Mondays from the first week of the year up to today's week or the following one. */
fun homeWeeks(board: WeekBoardRead, today: LocalDate, nextReady: Boolean?): List<LocalDate> {
    // The first Monday can fall in the previous year when 1 January is not a Monday.
    val first = mondayOf(LocalDate(today.year, 1, 1))
    val nextStart = nextWeekStart(board)
    // When the next week is ready, the band reaches the week holding its seventh day. Otherwise it
    // ends at the week of its first day, or today's week if that is later.
    val lastMonday = mondayOf(
        maxOf(if (nextReady == true) nextStart.plus(6, DateTimeUnit.DAY) else nextStart, today)
    )
    val weeks = generateSequence(first) { it.plus(7, DateTimeUnit.DAY) }
        .takeWhile { it <= lastMonday }
    return weeks.toList()
}

/**
 * Monday has ordinal 0, so a Wednesday (ordinal 2) goes back two days and a Monday stays put.
 */
private fun mondayOf(day: LocalDate): LocalDate =
    day.minus(DatePeriod(days = day.dayOfWeek.ordinal))

/** Days before the week's end from which a not yet launched next week is due. */
const val NEXT_WEEK_DUE_DAYS = 2

/** Days before the week's end from which the bell rings for the next week. */
const val NEXT_WEEK_BELL_DAYS = 3

/** Board of the active plan starting after [board]; null when there is none or on failure. */
suspend fun loadNextBoard(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    board: WeekBoardRead
): WeekBoardRead? = try {
    val api = MealPlansApi(baseUrl, client).apply { setBearerToken(accessToken) }
    val resp = api.listMealPlans(board.householdId, nextWeekStart(board), MealPlanStatus.active, 1)
    // Only the first active plan starting the day after this board is read.
    val id = (if (resp.success) resp.body() else null)?.items?.firstOrNull()?.mealPlanId
    val byId = id?.let { api.readWeek(it) }
    if (byId?.success == true) byId.body() else null
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    null
}

/** Day after the board's last planned day: start of the following week. */
fun nextWeekStart(board: WeekBoardRead): LocalDate =
    lastDay(board).plus(1, DateTimeUnit.DAY)

/** Range of the seven days from [nextWeekStart]; the first month only shows when it differs. */
fun nextWeekRange(board: WeekBoardRead, s: Strings = FrStrings): String {
    val start = nextWeekStart(board)
    val end = start.plus(6, DateTimeUnit.DAY)
    // Example: 28 Jan to 3 Feb differs, so both months show. 3 to 9 Mar shows the month once, at
    // the end.
    val sameMonth = start.month == end.month
    return s.home.weekRange(
        s.weekdays[start.dayOfWeek.ordinal], start.day,
        if (sameMonth) null else s.months[start.month.ordinal],
        s.weekdays[end.dayOfWeek.ordinal], end.day,
        s.months[end.month.ordinal],
    )
}

/** Mon-Sun dots of [monday]'s week with the slots still to cook. */
fun weekStrip(
    boards: List<WeekBoardRead>,
    monday: LocalDate,
    today: LocalDate,
    s: Strings = FrStrings,
): List<StripDay> {
    // Keep one read per plan so its slots are not counted twice.
    val all = boards.distinctBy { it.mealPlanId }
        .flatMap { it.slots + (it.lunchSlots ?: emptyList()) }
    return mondayToSunday(monday).map { date ->
        val day = all.filter { it.date == date }
        // One entry per slot, lunch first; only uncooked meals from today on are still to cook.
        val meals = day.mapNotNull { slot -> slot.meal?.let { (slot.mealSlot ?: MealSlot.dinner) to it } }
            .distinctBy { it.first }
            .sortedBy { if (it.first == MealSlot.lunch) 0 else 1 }
        val cooks = meals
            .filter { it.second.isCooked != true && date >= today }
            .map { it.first }
        // A day is cooked only when nothing is left to cook and at least one meal was cooked. A
        // past day with uncooked meals stays NONE.
        val doneDay = cooks.isEmpty() && meals.any { it.second.isCooked == true }
        StripDay(
            letter = s.weekdayLetters[date.dayOfWeek.ordinal],
            day = date.day,
            state = when {
                cooks.isNotEmpty() -> StripState.TO_COOK
                doneDay -> StripState.COOKED
                else -> StripState.NONE
            },
            isToday = date == today,
            date = date,
            toCook = cooks,
        )
    }
}

/** Capitalised month of the Monday. */
fun weekTitle(monday: LocalDate, s: Strings = FrStrings): String =
    s.months[monday.month.ordinal].replaceFirstChar { it.uppercase() }

/** Day the card rings for the week after [board], once the current week ends within
 * [NEXT_WEEK_BELL_DAYS] days; null otherwise. */
fun nextWeekBellDay(
    board: WeekBoardRead,
    nextReady: Boolean?,
    nextMissing: Boolean,
    today: LocalDate,
): LocalDate? =
    if (generateDay(board, nextReady, nextMissing) != null &&
        today.daysUntil(lastDay(board)) <= NEXT_WEEK_BELL_DAYS
    ) generateDay(board, nextReady, nextMissing) else null

/** Start of the week after [board] when it is not launched yet or still misses meals;
 * null otherwise. */
fun generateDay(board: WeekBoardRead, nextReady: Boolean?, nextMissing: Boolean): LocalDate? =
    nextWeekStart(board).takeIf { nextReady == false || (nextReady == true && nextMissing) }

/** Boards of the plans starting on [monday] or on its Sunday; null when a request fails. */
suspend fun loadWeekBoards(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
    monday: LocalDate,
): List<WeekBoardRead>? {
    return try {
        val api = MealPlansApi(baseUrl, client).apply { setBearerToken(accessToken) }
        val ids = mutableListOf<String>()
        // Plans are looked up both by the Monday and by its Sunday, so a plan starting on either
        // day is found.
        for (week in listOf(monday, monday.plus(6, DateTimeUnit.DAY))) {
            val resp = api.listMealPlans(householdId, week = week, limit = 5)
            // One failed listing fails the whole load rather than giving a partial grid.
            if (!resp.success) return null
            ids += resp.body().items
                // Only active and completed plans show on the grid.
                .filter { it.status == MealPlanStatus.active || it.status == MealPlanStatus.completed }
                .map { it.mealPlanId }
        }
        // A plan found under both dates is read once. A failed read drops only that plan.
        ids.distinct().mapNotNull { id ->
            api.readWeek(id).takeIf { it.success }?.body()
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}

/** Day index of [date] in the band of [mondays], clamped to the band. */
fun bandIndex(mondays: List<LocalDate>, date: LocalDate): Int {
    val first = mondays.firstOrNull() ?: return 0
    // An empty band gives 0. A two-week band clamps to 0..13, so dates outside it land on its
    // first or last day.
    return first.daysUntil(date).coerceIn(0, mondays.size * 7 - 1)
}

/** A week up to the current one needs loading while one of its days has no slot. */
fun weekNeedsLoad(monday: LocalDate, boards: List<WeekBoardRead>, today: LocalDate): Boolean {
    // Weeks after today's never need loading.
    if (monday > mondayOf(today)) return false
    val dates = boards.flatMap { it.slots + (it.lunchSlots ?: emptyList()) }
        .map { it.date }
        .toSet()
    return mondayToSunday(monday).any { it !in dates }
}

/** Every day of the [mondays] weeks with its lunch and dinner, whether it belongs to
 * [board]'s plan, whether it is loaded and whether it rings from [ringDay] on. */
fun bandDays(
    board: WeekBoardRead,
    others: List<WeekBoardRead>,
    mondays: List<LocalDate>,
    loaded: Set<LocalDate>,
    today: LocalDate,
    ringDay: LocalDate?,
): List<BandDay> {
    // [board] comes first, so on a tie in pick its slots win over the others'.
    val boards = (listOf(board) + others).distinctBy { it.mealPlanId }
    val dates = boards.flatMap { it.slots + (it.lunchSlots ?: emptyList()) }
        .map { it.date }
        .toSet()

    // First slot of that date with a meal, else the first one at all.
    fun pick(date: LocalDate, lunch: Boolean): Pair<WeekBoardRead, DaySlotRead>? {
        val found = boards.flatMap { b ->
            (if (lunch) b.lunchSlots ?: emptyList() else b.slots)
                .filter { it.date == date }
                .map { b to it }
        }
        return found.firstOrNull { it.second.meal != null } ?: found.firstOrNull()
    }

    return mondays.flatMap { monday ->
        val weekKnown = monday in loaded || !weekNeedsLoad(monday, boards, today)
        mondayToSunday(monday).map { date ->
            val known = weekKnown || date in dates
            // A lunch slot without a meal is dropped entirely.
            val lunch = pick(date, true)?.takeIf { it.second.meal != null }
            val dinnerPick = pick(date, false)
            // Dinner is always built, with servings 1 when no slot exists, so an empty day still
            // has a dinner entry.
            val dinner = HomeMeal(MealSlot.dinner, dinnerPick?.second?.meal, dinnerPick?.second?.servings ?: 1)
            val meals = listOfNotNull(
                lunch?.let { HomeMeal(MealSlot.lunch, it.second.meal, it.second.servings) },
                dinner.takeIf { it.meal != null || lunch == null },
            )
            val ownPlan = listOfNotNull(lunch, dinnerPick).any { it.first.mealPlanId == board.mealPlanId }
            // Only days from ringDay on with no meal at all ring.
            val rings = ringDay != null && date >= ringDay && meals.all { it.meal == null }
            BandDay(date, meals, ownPlan, known, rings)
        }
    }
}

/** Whether the following week is generated and, if so, its board. */
suspend fun loadFollowingWeek(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    board: WeekBoardRead,
): FollowingWeek {
    val next = loadNextWeek(client, baseUrl, accessToken, board.householdId)
    // A null next leaves ready null, meaning unknown rather than not generated.
    val ready = next?.let { nextWeekGenerated(board, it) }
    // The next board is fetched only when the week is known to be generated.
    val nextBoard = if (ready == true) loadNextBoard(client, baseUrl, accessToken, board) else null
    return FollowingWeek(ready, nextBoard)
}

/** Range of [next] when known, else the computed range after [board]. */
fun followingWeekRange(board: WeekBoardRead, next: WeekBoardRead?, s: Strings = FrStrings): String =
    next?.let { weekRange(it, s) } ?: nextWeekRange(board, s)
