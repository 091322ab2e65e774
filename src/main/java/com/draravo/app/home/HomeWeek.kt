package com.draravo.app.home

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.onboarding.MealKey
import com.draravo.app.onboarding.MealTimeSlot
import com.draravo.app.onboarding.clockLabel
import com.draravo.app.onboarding.defaultStart
import com.draravo.app.recipe.clampServings

import fr.brinelia.api.apis.CookingApi
import fr.brinelia.api.apis.GroceryListsApi
import fr.brinelia.api.apis.MealPlansApi
import fr.brinelia.api.apis.PantryApi
import fr.brinelia.api.apis.SwipesApi
import fr.brinelia.api.models.DaySlotRead
import fr.brinelia.api.models.MarkCookedRequest
import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.SlotMealRead
import fr.brinelia.api.models.SwipeCreate
import fr.brinelia.api.models.SwipeVerdict
import fr.brinelia.api.models.WeekBoardRead

import io.ktor.client.HttpClient

import java.util.Locale
import java.util.concurrent.CancellationException

import kotlin.math.roundToLong

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus

/**
 * DayOfWeek ordinals run Monday = 0 to Sunday = 6, so this steps back to that week's Monday. A
 * Wednesday (ordinal 2) goes back two days. The result always has seven dates, and a Sunday stays
 * in its own week.
 */
fun mondayToSunday(day: LocalDate): List<LocalDate> {
    val monday = day.minus(DatePeriod(days = day.dayOfWeek.ordinal))
    return List(7) { monday.plus(DatePeriod(days = it)) }
}

/**
 * The week's days as the home strip shows them: one marker per calendar
 * day, telling whether a meal is still to cook, was cooked, or neither.
 */
fun stripDays(board: WeekBoardRead, today: LocalDate, s: Strings = FrStrings): List<StripDay> =
    homeDays(board, today).map { day ->
        val meals = day.meals.mapNotNull { meal -> meal.meal?.let { meal.slot to it } }
        // Before today, nothing counts as still to cook. A past uncooked meal leaves the day NONE
        // unless another of its meals was cooked.
        val uncooked = meals.filter { (_, m) -> m.isCooked != true && day.date >= today }
        StripDay(
            letter = s.weekdayLetters[day.date.dayOfWeek.ordinal],
            day = day.date.day,
            state =
                when {
                    // TO_COOK is checked first, so a day with a cooked lunch and an uncooked
                    // dinner from today on shows as still to cook.
                    uncooked.isNotEmpty() -> StripState.TO_COOK
                    meals.any { (_, m) -> m.isCooked == true } -> StripState.COOKED
                    else -> StripState.NONE
                },
            isToday = day.date == today,
            date = day.date,
            toCook = uncooked.map { (slot, _) -> slot },
        )
    }

/**
 * The Monday–Sunday dinner run of [day]'s week, built from the board's
 * dinner slots: a night without a slot has no meal and one serving.
 */
internal fun homeDinners(board: WeekBoardRead, day: LocalDate): List<HomeDinner> {
    // If two dinner slots share a date, associateBy keeps the last one. Slots dated outside the
    // week are never looked up.
    val dinners = board.slots.associateBy { it.date }
    return mondayToSunday(day).map { date ->
        val dinner = dinners[date]
        HomeDinner(date, dinner?.meal, dinner?.servings ?: 1)
    }
}

/**
 * The Monday–Sunday run of days: each day carries its lunch when one is
 * planned, and always its dinner.
 */
internal fun homeDays(board: WeekBoardRead, day: LocalDate): List<HomeDay> {
    // Empty lunch slots are dropped here, so a day shows a lunch only when one is planned. The
    // dinner entry stays even when its meal is null.
    val lunches = board.lunchSlots.orEmpty().filter { it.meal != null }.associateBy { it.date }
    return homeDinners(board, day).map { dinner ->
        val lunch = lunches[dinner.date]
        HomeDay(
            date = dinner.date,
            meals =
                listOfNotNull(
                    lunch?.let { HomeMeal(MealSlot.lunch, it.meal, it.servings) },
                    HomeMeal(MealSlot.dinner, dinner.meal, dinner.servings),
                ),
        )
    }
}

/**
 * Where one planned recipe sits in the week: its day and whether it is a
 * lunch. Null when the recipe is not on the board, its night can no longer
 * change, or it is a leftover.
 */
internal fun mealSidePlace(
    board: WeekBoardRead,
    mealPlanRecipeId: String,
    today: LocalDate,
): SidePlace? {
    // Dinners are searched before lunches, so an id found in both resolves to the dinner. The
    // trailing return exits the whole function when neither list has it.
    val found =
        board.slots.firstOrNull { it.meal?.mealPlanRecipeId == mealPlanRecipeId }?.let { it to false }
            ?: board.lunchSlots.orEmpty().firstOrNull { it.meal?.mealPlanRecipeId == mealPlanRecipeId }
                ?.let { it to true }
            ?: return null
    val (slot, midi) = found
    val meal = slot.meal ?: return null
    // Leftover nights are not offered for moving, even when their day could still change.
    if (!dayCanChange(slot.date, meal, today) || meal.leftoverId != null) return null
    return SidePlace(slot.date, midi)
}

/**
 * The time a meal shows on its line: the time set for that weekday and
 * slot, or the slot's default start otherwise.
 */
fun homeMealTime(
    date: LocalDate,
    slot: MealSlot,
    times: Map<MealKey, Int>,
): Int {
    // Every slot other than lunch reads the dinner time.
    val spine = if (slot == MealSlot.lunch) MealTimeSlot.LUNCH else MealTimeSlot.DINNER
    return times[MealKey(date.dayOfWeek, spine)] ?: defaultStart(spine)
}

/** The clock label a home meal shows, optionally prefixed by the slot's name. */
fun homeMealLabel(
    slot: MealSlot,
    minutes: Int,
    withSlotName: Boolean,
    s: Strings = FrStrings,
): String =
    if (!withSlotName) {
        clockLabel(minutes)
    } else {
        val name = if (slot == MealSlot.lunch) s.onboarding.lunchWord else s.onboarding.dinnerWord
        "$name \u00b7 ${clockLabel(minutes)}"
    }

/** Whether meal lines carry their slot labels: once any lunch is planned. */
fun showMealLabels(board: WeekBoardRead): Boolean = board.lunchSlots.orEmpty().any { it.meal != null }

/** The weekday index (Monday = 0) of the day the home screen is about. */
fun homeDayIndex(
    board: WeekBoardRead,
    today: LocalDate,
): Int = homeDay(board, today).dayOfWeek.ordinal

/** "Today" for today, otherwise the capitalised "weekday day month" label. */
fun dinnerDayLabel(
    date: LocalDate,
    today: LocalDate,
    s: Strings = FrStrings,
): String {
    if (date == today) return s.today
    // Weekday and month ordinals index the strings lists from zero, so January is months[0].
    // Capitalising with Locale.ROOT keeps the result the same whatever the device locale.
    return "${s.weekdays[date.dayOfWeek.ordinal]} ${date.day} ${s.months[date.month.ordinal]}"
        .replaceFirstChar { it.uppercase(Locale.ROOT) }
}

fun dayMark(
    date: LocalDate,
    selected: LocalDate,
    today: LocalDate,
): DayMark =
    when (date) {
        // When the selected day is also today, SELECTED wins.
        selected -> DayMark.SELECTED
        today -> DayMark.TODAY
        else -> DayMark.NONE
    }

/** The text shown for a day with nothing planned. */
fun freeDayText(
    date: LocalDate,
    today: LocalDate,
    s: Strings = FrStrings,
): String = if (date == today) s.home.freeTonight else s.home.freeThatDay

/**
 * Whether [meal]'s night can still change: only a not yet cooked meal on
 * today or a later day.
 */
fun dayCanChange(
    date: LocalDate,
    meal: SlotMealRead,
    today: LocalDate,
): Boolean = date >= today && meal.isCooked != true

/** Whether [meal] can be cooked from here: today's own meal only, not yet cooked. */
fun dayCanCook(
    date: LocalDate,
    meal: SlotMealRead,
    today: LocalDate,
): Boolean = date == today && meal.isCooked != true

/**
 * The servings [mealPlanRecipeId] was planned at, looking through dinners
 * then lunches. Defaults to one when it is not on the board.
 */
fun plannedServings(
    board: WeekBoardRead,
    mealPlanRecipeId: String,
): Int =
    (board.slots + board.lunchSlots.orEmpty())
        .firstOrNull { it.meal?.mealPlanRecipeId == mealPlanRecipeId }
        ?.servings ?: 1

/** Whether [today] lies between the board's earliest and latest slot dates. */
fun weekInProgress(
    board: WeekBoardRead,
    today: LocalDate,
): Boolean {
    // Only dinner slots set the week's range, so lunch dates never widen it.
    val dates = board.slots.map { it.date }
    if (dates.isEmpty()) return false
    // Both !! hold because the list was just checked to be non-empty.
    return today >= dates.minOrNull()!! && today <= dates.maxOrNull()!!
}

/**
 * The day the home screen is about: today while it is in the displayed week
 * (or the board is empty), otherwise the first night carrying a meal, or the
 * earliest night when none does.
 */
fun homeDay(
    board: WeekBoardRead,
    today: LocalDate,
): LocalDate =
    if (board.slots.isEmpty() || weekInProgress(board, today)) {
        today
    } else {
        // This takes the first slot with a meal in board order, not date order. The !! holds
        // because this branch only runs when slots is non-empty.
        board.slots.firstOrNull { it.meal != null }?.date ?: board.slots.minByOrNull { it.date }!!.date
    }

/** The label shown for the day above. */
fun homeDayLabel(
    board: WeekBoardRead,
    today: LocalDate,
    s: Strings = FrStrings,
): String = dinnerDayLabel(homeDay(board, today), today, s)

/** Today's dinner, if the board has one. */
fun tonightMeal(
    board: WeekBoardRead,
    today: LocalDate,
): SlotMealRead? = board.slots.firstOrNull { it.date == today }?.meal

/** The planned servings for today's dinner, one when there is none. */
fun tonightServings(
    board: WeekBoardRead,
    today: LocalDate,
): Int = board.slots.firstOrNull { it.date == today }?.servings ?: 1

/** The meal's status in words: cooked, leftovers, or ready to cook. */
fun tonightStatus(
    meal: SlotMealRead,
    s: Strings = FrStrings,
): String =
    when {
        meal.isCooked == true -> s.home.statusCooked
        meal.leftoverId != null -> s.home.leftoversNight
        else -> s.home.readyToCook
    }

/**
 * The badge for the meal: cooked, leftovers, or the count of missing
 * ingredients. Null when there is nothing to tell.
 */
fun tonightBadge(
    meal: SlotMealRead,
    s: Strings = FrStrings,
): String? {
    // An unknown missing count is treated as zero, which gives no badge.
    val missing = meal.missingCount ?: 0
    return when {
        // Cooked is tested before leftovers, so a cooked leftover night reads as cooked.
        meal.isCooked == true -> s.home.statusCooked
        meal.leftoverId != null -> s.home.leftoversNight
        missing > 0 -> s.discover.missing(missing)
        else -> null
    }
}

/**
 * Whether the meal is short on ingredients. Leftovers and cooked meals
 * never are.
 */
fun tonightGreyed(meal: SlotMealRead): Boolean =
    meal.isCooked != true && meal.leftoverId == null && (meal.missingCount ?: 0) > 0

/**
 * The facts line: total time, then calories and protein per serving, then
 * the servings. Missing segments are dropped.
 */
fun tonightFacts(
    meal: SlotMealRead,
    servings: Int,
    s: Strings = FrStrings,
): List<String> =
    listOfNotNull(
        meal.totalTimeMinutes.takeIf { it > 0 }?.let { "$it min" },
        listOfNotNull(
            meal.caloriesPerServing?.let { "${it.roundToLong()} kcal" },
            meal.proteinGPerServing?.let { s.home.proteinGrams(it.roundToLong()) },
        ).takeIf { it.isNotEmpty() }?.joinToString(" \u00b7 "),
        s.home.servingsShort(servings),
    )

/** Runs [block], turning any failure except cancellation into null. */
private suspend fun <T> attempt(block: suspend () -> T): T? =
    try {
        // Cancellation is rethrown so that a cancelled caller stops, rather than seeing the
        // cancellation as a failed call. Every other exception becomes null.
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

/**
 * Loads the board first — without it there is nothing — then its grocery
 * list and the pantry. Either of the two may fail on its own.
 */
suspend fun loadWeekHome(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    mealPlanId: String,
    householdId: String,
): WeekHome? =
    attempt {
        val plans = MealPlansApi(baseUrl, client).apply { setBearerToken(accessToken) }
        val board = plans.readWeek(mealPlanId)
        // Without a board there is no result at all, and the grocery and pantry calls are skipped.
        if (!board.success) return@attempt null
        val week = board.body()
        val groceries =
            week.groceryListId?.let { listId ->
                attempt {
                    GroceryListsApi(baseUrl, client)
                        .apply { setBearerToken(accessToken) }
                        .getGroceryList(listId)
                }
                    ?.takeIf { it.success }
                    ?.body()
            }
        // A pantry failure or refusal leaves fridge null while the board is still returned.
        val fridge =
            attempt {
                PantryApi(baseUrl, client)
                    .apply { setBearerToken(accessToken) }
                    .listPantry(householdId)
            }
                ?.takeIf { it.success }
                ?.body()
        WeekHome(week, groceries, fridge)
    }

/** Replaces one night's meal; null when the server refuses or the call fails. */
suspend fun replaceTonight(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    mealPlanId: String,
    night: LocalDate,
): WeekBoardRead? =
    attempt {
        val plans = MealPlansApi(baseUrl, client).apply { setBearerToken(accessToken) }
        val response = plans.replaceNight(mealPlanId, night)
        if (!response.success) {
            return@attempt null
        }
        response.body()
    }

/**
 * Loves (or unloves) the meal through a swipe, naming the planned recipe
 * while loved. Returns the request's success; null on a thrown error.
 */
suspend fun setLoved(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    memberId: String,
    meal: SlotMealRead,
    loved: Boolean,
): Boolean? =
    attempt {
        val swipes = SwipesApi(baseUrl, client).apply { setBearerToken(accessToken) }
        val created =
            swipes.createSwipe(
                SwipeCreate(
                    memberId = memberId,
                    recipeId = meal.recipeId,
                    verdict = if (loved) SwipeVerdict.loved else SwipeVerdict.neutral,
                    mealPlanRecipeId = if (loved) meal.mealPlanRecipeId else null,
                ),
            )
        // A refused request gives false, and a thrown error gives null through attempt, so callers
        // can tell the two apart.
        created.success
    }

/**
 * Marks a planned recipe cooked by the given member. Returns the request's
 * success; null on a thrown error.
 */
suspend fun cookTonight(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    mealPlanRecipeId: String,
    memberId: String,
): Boolean? =
    attempt {
        CookingApi(baseUrl, client)
            .apply { setBearerToken(accessToken) }
            .markCooked(mealPlanRecipeId, MarkCookedRequest(memberId = memberId))
            .success
    }

/** The servings a meal would be cooked at: the user's choice, else the planned servings. */
fun cookServings(
    chosen: Map<String, Int>,
    mealPlanRecipeId: String,
    planned: Int,
): Int = chosen[mealPlanRecipeId] ?: planned

/**
 * Records a serving choice for a planned recipe. A choice equal to the
 * planned servings is dropped rather than stored.
 */
fun withChosenServings(
    chosen: Map<String, Int>,
    mealPlanRecipeId: String,
    servings: Int,
    planned: Int,
): Map<String, Int> =
    if (servings == planned) {
        // A choice equal to the planned servings removes the entry, so cookServings falls back to
        // the planned value. The comparison uses the unclamped value.
        chosen - mealPlanRecipeId
    } else {
        // Only stored choices are clamped.
        chosen + (mealPlanRecipeId to clampServings(servings))
    }

/**
 * The week's earliest still changeable meal of [recipeId], a lunch before
 * the dinner of the same day. Null when there is none.
 */
fun weekMealOf(
    board: WeekBoardRead,
    recipeId: String,
    today: LocalDate,
): WeekMealOf? =
    ((board.lunchSlots.orEmpty().map { it to true }) + (board.slots.map { it to false }))
        .mapNotNull { (slot, lunch) ->
            val meal = slot.meal
            if (meal == null || meal.recipeId != recipeId || !dayCanChange(slot.date, meal, today)) {
                null
            } else {
                // Past and already cooked meals were skipped above. The sort below picks the
                // earliest date, and on a tie the lunch, since !lunch is false for it and false
                // sorts first.
                WeekMealOf(meal, slot.servings, slot.date, lunch)
            }
        }
        .minWithOrNull(compareBy<WeekMealOf> { it.date }.thenBy { !it.lunch })

/**
 * The recipe's love standing as the week knows it: the first non-null
 * value from a slot naming the recipe, null when there is none.
 */
fun lovedInWeek(
    board: WeekBoardRead,
    recipeId: String,
): Boolean? =
    (board.slots + board.lunchSlots.orEmpty())
        .firstNotNullOfOrNull { it.meal?.takeIf { it.recipeId == recipeId }?.lovedByMe }

/**
 * A slot without a meal, or holding another recipe, comes back as the same instance. A matching
 * slot is copied with only lovedByMe changed.
 */
private fun withLovedSlot(
    recipeId: String,
    loved: Boolean,
    slot: DaySlotRead,
) = slot.meal
    ?.takeIf { it.recipeId == recipeId }
    ?.let { slot.copy(meal = it.copy(lovedByMe = loved)) }
    ?: slot

/** The board with every meal of [recipeId] marked loved or not. */
fun withLoved(
    board: WeekBoardRead,
    recipeId: String,
    loved: Boolean,
): WeekBoardRead =
    board.copy(
        slots = board.slots.map { withLovedSlot(recipeId, loved, it) },
        lunchSlots = board.lunchSlots?.map { withLovedSlot(recipeId, loved, it) },
    )
