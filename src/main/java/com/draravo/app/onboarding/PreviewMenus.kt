package com.draravo.app.onboarding

import com.draravo.app.home.EditOutcome
import com.draravo.app.home.MealPlace
import com.draravo.app.home.PlaceResult
import com.draravo.app.home.SideOutcome
import com.draravo.app.home.addMeal
import com.draravo.app.home.deleteMeal
import com.draravo.app.home.mealAt
import com.draravo.app.home.placeRecipe
import com.draravo.app.home.setSide
import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import fr.brinelia.api.models.AccompanimentOptionsRead
import fr.brinelia.api.models.BannedIngredientItem
import fr.brinelia.api.models.DaySlotRead
import fr.brinelia.api.models.MealSlot
import fr.brinelia.api.models.ReferenceItemRead
import fr.brinelia.api.models.SlotMealRead
import fr.brinelia.api.models.WeekBoardRead

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

import java.util.concurrent.CancellationException

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/** Days after today the first week starts when no start day was chosen. */
private const val FIRST_START_DELAY_DAYS = 2

/** The body of `POST /onboarding/preview-week`, built from the onboarding answers. */
fun previewBody(
    answers: OnboardingAnswers,
    dietItems: List<ReferenceItemRead>,
    tiles: List<CuisineTile>,
    utensilItems: List<ReferenceItemRead>,
    today: LocalDate,
    timeZone: String,
    s: Strings = FrStrings,
): JsonObject {
    // With no chosen start day, the week starts two days out, for example a Monday today gives a
    // Wednesday start.
    val startDay = answers.startDay ?: today.plus(FIRST_START_DELAY_DAYS, DateTimeUnit.DAY)
    val profiles = answers.size.profiles(s)
    return buildJsonObject {
        // Map `+` lets the right side win, so this timezone replaces any `timezone` key from
        // `householdPatch`.
        put("household", JsonObject(householdPatch(answers) + ("timezone" to JsonPrimitive(timeZone))))
        put(
            "utensils",
            buildJsonObject {
                putJsonArray("utensil_ids") {
                    answers.utensils.utensilIds(utensilItems).forEach { add(it) }
                }
            },
        )
        putJsonArray("members") {
            profiles.forEachIndexed { i, profile ->
                add(
                    buildJsonObject {
                        // The `ME` profile sends no profile block; every other member sends a name
                        // and a role, and any non-child counts as adult.
                        if (profile.kind != ProfileKind.ME) {
                            put("profile", buildJsonObject {
                                put("display_name", profile.label)
                                put("role", if (profile.kind == ProfileKind.CHILD) "child" else "adult")
                            })
                        }
                        put("allergies", buildJsonObject {
                            putJsonArray("items") {
                                answers.allergies.allergensOf(i).forEach { id ->
                                    add(buildJsonObject { put("allergen_id", id) })
                                }
                            }
                        })
                        val others = answers.allergies.othersOf(i)
                        // Only the first member's banned list also carries the dislikes; the
                        // others get just their allergy extras as ids.
                        val items = if (i == 0) myBannedItems(others, answers.dislikes.items) else others.map { BannedIngredientItem(it.id) }
                        put("banned_ingredients", buildJsonObject {
                            // This uses `previewJson`, so default and null fields of each item are
                            // left out of the request.
                            put("items", previewJson.encodeToJsonElement(ListSerializer(BannedIngredientItem.serializer()), items))
                        })
                        put("diets", buildJsonObject {
                            putJsonArray("diet_type_ids") {
                                dietIds(answers, i, dietItems).forEach { add(it) }
                            }
                        })
                    },
                )
            }
        }
        put("goals", buildJsonObject {
            putJsonArray("goals") { answers.goals.goals.forEach { add(it.value) } }
        })
        // `fitness_goal` is left out entirely when no weight goal was chosen.
        answers.goals.weightGoal?.let { put("fitness_goal", it.value) }
        put("banned_families", buildJsonObject {
            putJsonArray("codes") { answers.dislikes.families.forEach { add(it.code.value) } }
        })
        put("cuisines", buildJsonObject {
            putJsonArray("cuisine_ids") { answers.cuisines.cuisineIds(tiles).forEach { add(it) } }
        })
        put("draft", buildJsonObject {
            put("week_start_date", startDay.toString())
            // Dinner and lunch dates are both worked out from the same start day.
            putJsonArray("dinner_dates") { datesOf(answers.meals.dinners, startDay).forEach { add(it.toString()) } }
            putJsonArray("lunch_dates") { datesOf(answers.meals.lunches, startDay).forEach { add(it.toString()) } }
        })
    }
}

// Leaves defaults and nulls out of the encoded banned ingredients.
private val previewJson = Json {
    // Fields left at their defaults are not written out.
    encodeDefaults = false
    // Null fields are omitted rather than written as JSON null.
    explicitNulls = false
}

/** Drafts a preview week from the onboarding answers. */
suspend fun previewWeek(
    client: HttpClient,
    baseUrl: String,
    answers: OnboardingAnswers,
    dietItems: List<ReferenceItemRead>,
    tiles: List<CuisineTile>,
    utensilItems: List<ReferenceItemRead>,
    today: LocalDate,
    timeZone: String,
    s: Strings = FrStrings,
): PreviewResult = loadPreviewWeek(
    client,
    baseUrl,
    previewBody(answers, dietItems, tiles, utensilItems, today, timeZone, s),
    s,
)

/** Asks the server to draft a week from [body]; any failure comes back as
 * [PreviewResult.Failed] with a message for the screen. */
suspend fun loadPreviewWeek(
    client: HttpClient,
    baseUrl: String,
    body: JsonObject,
    s: Strings = FrStrings,
): PreviewResult = try {
    val response = client.post("$baseUrl/onboarding/preview-week") {
        contentType(ContentType.Application.Json)
        setBody(body)
    }
    when {
        // A success body that fails to decode throws inside the `try` and ends up as the
        // unreachable message, not `menusNotGenerated`.
        response.status.isSuccess() -> PreviewResult.Done(response.body<WeekBoardRead>())
        // 429: too many preview requests.
        response.status.value == 429 -> PreviewResult.Failed(s.onboarding.previewTooMany)
        else -> PreviewResult.Failed(s.onboarding.menusNotGenerated)
    }
} catch (e: CancellationException) {
    // Cancellation is rethrown, so a cancelled coroutine stops instead of showing an error.
    throw e
} catch (e: Exception) {
    // Every other exception, including a network or decoding error, is shown with its message.
    PreviewResult.Failed(s.onboarding.serverUnreachable(e.message))
}

/** The planned menus of a week, dinners then lunches; empty slots are skipped. */
fun menuPicks(board: WeekBoardRead): List<MenuPick> =
    board.slots.mapNotNull { slot ->
        slot.meal?.let { MenuPick(slot.date, lunch = false, recipeId = it.recipeId) }
    } + (board.lunchSlots ?: emptyList()).mapNotNull { slot ->
        slot.meal?.let { MenuPick(slot.date, lunch = true, recipeId = it.recipeId) }
    }

/**
 * The preview's menus that the saved week doesn't already have, in order.
 * Pure, so the rule can be tested without a server.
 */
fun picksToKeep(
    preview: WeekBoardRead,
    saved: WeekBoardRead,
): List<MenuPick> {
    // This relies on `MenuPick` equality. A preview pick with the same date, slot and recipe as a
    // saved one is dropped.
    val taken = menuPicks(saved).toSet()
    return menuPicks(preview).filter { it !in taken }
}

/**
 * Places each kept menu into the saved week. Returns the last board a
 * placement returned, or null when none succeeded.
 */
suspend fun keepPreviewMenus(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    mealPlanId: String,
    picks: List<MenuPick>,
): WeekBoardRead? {
    var board: WeekBoardRead? = null
    picks.forEach { pick ->
        val result = placeRecipe(client, baseUrl, accessToken, mealPlanId, pick.date, pick.lunch, pick.recipeId)
        // Failed placements are skipped. Earlier successes stay on the server even when the
        // returned board comes from a later pick.
        if (result is PlaceResult.Placed) board = result.board
    }
    return board
}

// ─── Editing the preview ────────────────────────────────────────────────────

/** The week's planned meals, dinners then lunches, as the preview endpoints read them. */
private fun previewMealsJson(board: WeekBoardRead): JsonArray = buildJsonArray {
    (board.slots + (board.lunchSlots ?: emptyList())).forEach { slot ->
        val meal = slot.meal ?: return@forEach
        add(
            buildJsonObject {
                put("date", slot.date.toString())
                // Any slot that is not `lunch`, a missing one included, is sent as dinner.
                put("slot", if (slot.mealSlot == MealSlot.lunch) "lunch" else "dinner")
                put("recipe_id", meal.recipeId)
                // A meal with no side sends an explicit JSON null key.
                put("accompaniment_key", meal.accompaniment?.key)
            },
        )
    }
}

/** The answers plus the week's planned meals, and the night and slot being edited. */
fun previewEditBody(
    answers: JsonObject,
    board: WeekBoardRead,
    night: LocalDate,
    lunch: Boolean,
): JsonObject = JsonObject(
    answers + mapOf(
        "meals" to previewMealsJson(board),
        "night" to JsonPrimitive(night.toString()),
        "slot" to JsonPrimitive(if (lunch) "lunch" else "dinner"),
    ),
)

/** The edit body plus the key of the chosen side. */
fun previewSideBody(
    answers: JsonObject,
    board: WeekBoardRead,
    night: LocalDate,
    lunch: Boolean,
    key: String?,
): JsonObject = JsonObject(
    previewEditBody(answers, board, night, lunch) + ("key" to JsonPrimitive(key)),
)

/** Posts [body] to [url] and reads back the edited preview week. */
private suspend fun previewBoardCall(
    client: HttpClient,
    url: String,
    body: JsonObject,
    s: Strings,
): PreviewResult = try {
    val response = client.post(url) {
        contentType(ContentType.Application.Json)
        setBody(body)
    }
    when {
        response.status.isSuccess() -> PreviewResult.Done(response.body<WeekBoardRead>())
        // 429: too many preview requests.
        response.status.value == 429 -> PreviewResult.Failed(s.onboarding.previewTooMany)
        else -> PreviewResult.Failed(s.home.noServerConnection)
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    PreviewResult.Failed(s.home.noServerConnection)
}

/** Asks for another meal at one night of the preview. */
suspend fun replacePreviewMeal(
    client: HttpClient,
    baseUrl: String,
    answers: JsonObject,
    board: WeekBoardRead,
    night: LocalDate,
    lunch: Boolean,
    s: Strings = FrStrings,
): PreviewResult = previewBoardCall(
    client,
    "$baseUrl/onboarding/preview-week/replace",
    previewEditBody(answers, board, night, lunch),
    s,
)

/** The sides that could go with one preview meal, or null on any failure. */
suspend fun loadPreviewSides(
    client: HttpClient,
    baseUrl: String,
    answers: JsonObject,
    board: WeekBoardRead,
    night: LocalDate,
    lunch: Boolean,
): AccompanimentOptionsRead? = try {
    val response = client.post("$baseUrl/onboarding/preview-week/accompaniments") {
        contentType(ContentType.Application.Json)
        setBody(previewEditBody(answers, board, night, lunch))
    }
    // Every non-success status gives null; a 429 is not told apart here.
    if (response.status.isSuccess()) response.body<AccompanimentOptionsRead>() else null
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    null
}

/** Sets one side on a preview meal and returns the updated week. */
suspend fun setPreviewSide(
    client: HttpClient,
    baseUrl: String,
    answers: JsonObject,
    board: WeekBoardRead,
    night: LocalDate,
    lunch: Boolean,
    key: String?,
    s: Strings = FrStrings,
): PreviewResult = previewBoardCall(
    client,
    "$baseUrl/onboarding/preview-week/accompaniment",
    previewSideBody(answers, board, night, lunch, key),
    s,
)

/** The side of every planned meal, dinners then lunches. */
private fun sidesOf(board: WeekBoardRead): List<SidePick> =
    (board.slots + (board.lunchSlots ?: emptyList())).mapNotNull { slot ->
        val meal = slot.meal ?: return@mapNotNull null
        SidePick(slot.date, slot.mealSlot == MealSlot.lunch, meal.accompaniment?.key)
    }

/**
 * The preview's sides that differ from the saved week's, on places the
 * saved week also has planned. Pure, like picksToKeep.
 */
fun sidesToKeep(
    preview: WeekBoardRead,
    saved: WeekBoardRead,
): List<SidePick> {
    // If a place appears twice, the last side read for it wins.
    val taken = sidesOf(saved).associate { (it.date to it.lunch) to it.key }
    return sidesOf(preview).filter { side ->
        side.date to side.lunch in taken && taken[side.date to side.lunch] != side.key
    }
}

/**
 * Sets each kept side on the saved week. Returns the last changed board,
 * or null when nothing changed.
 */
suspend fun keepPreviewSides(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    mealPlanId: String,
    picks: List<SidePick>,
): WeekBoardRead? {
    var board: WeekBoardRead? = null
    picks.forEach { pick ->
        val outcome = setSide(client, baseUrl, accessToken, mealPlanId, pick.date, pick.key, pick.lunch)
        if (outcome is SideOutcome.Changed) board = outcome.board
    }
    return board
}

// ─── Local edits of the preview week ───────────────────────────────────────

/** The week with [meal] set at [place]; a null meal clears it. A lunch is
 * only added on a day that has a dinner slot. */
private fun withMealAt(
    board: WeekBoardRead,
    place: MealPlace,
    meal: SlotMealRead?,
    servings: Int?,
): WeekBoardRead = if (!place.lunch) {
    board.copy(
        slots = board.slots.map { slot ->
            if (slot.date == place.date) {
                // Clearing a dinner keeps its slot and marks it free (`isFree`). A null `servings`
                // keeps the slot's own count.
                slot.copy(meal = meal, servings = servings ?: slot.servings, isFree = meal == null)
            } else {
                slot
            }
        },
    )
} else {
    var remaining = board.lunchSlots ?: emptyList()
    val seat = remaining.find { it.date == place.date }
    val now = board.slots.find { it.date == place.date }
    val next = when {
        // Clearing a lunch drops its slot entirely, unlike a dinner.
        meal == null -> remaining.filterNot { it.date == place.date }
        seat != null -> remaining.map {
            if (it.date == place.date) it.copy(meal = meal, servings = servings ?: it.servings) else it
        }
        // A new lunch copies the day of week, time limit and servings of that day's dinner slot.
        // The list is re-sorted by date.
        now != null -> (
            remaining + DaySlotRead(
                date = place.date,
                dayOfWeek = now.dayOfWeek,
                maxMinutes = now.maxMinutes,
                meal = meal,
                servings = servings ?: now.servings,
                mealSlot = MealSlot.lunch,
            )
            ).sortedBy { it.date }
        else -> remaining
    }
    board.copy(lunchSlots = next)
}

/** The planned slot at a place, dinner or lunch. */
private fun slotAt(board: WeekBoardRead, place: MealPlace): DaySlotRead? =
    (if (place.lunch) board.lunchSlots ?: emptyList() else board.slots)
        .find { it.date == place.date && it.meal != null }

/** The week with the meal at [place] removed, computed locally. */
fun previewWithout(board: WeekBoardRead, place: MealPlace): WeekBoardRead =
    withMealAt(board, place, meal = null, servings = null)

/** The week with the meal at [from] moved to [to], swapping with what was
 * there. Only a planned meal moves; otherwise the week comes back unchanged. */
fun previewMoved(board: WeekBoardRead, from: MealPlace, to: MealPlace): WeekBoardRead {
    if (from == to) return board
    // Only a slot that holds a meal can move. An empty or missing `from` leaves the board as it
    // was.
    val moved = slotAt(board, from) ?: return board
    val underneath = slotAt(board, to)
    // The meal lands at `to` first, then whatever was underneath goes back to `from`. `underneath`
    // is read before the landing, otherwise the moved meal would overwrite it.
    val landed = withMealAt(board, to, moved.meal, moved.servings)
    // When nothing was underneath, this clears `from`.
    return withMealAt(landed, from, underneath?.meal, underneath?.servings)
}

/** The places planned in the saved week but empty in the preview, by date, lunch first. */
fun placesToClear(preview: WeekBoardRead, saved: WeekBoardRead): List<MealPlace> =
    (saved.slots + (saved.lunchSlots ?: emptyList()))
        .filter { it.meal != null }
        .map { MealPlace(it.date, it.mealSlot == MealSlot.lunch) }
        .filter { mealAt(preview, it) == null }
        .sortedWith(compareBy({ it.date }, { !it.lunch }))

/**
 * Makes the saved week follow the preview: clears the places the preview
 * emptied, adds missing lunches and places the preview's recipes. Returns
 * the last changed board, or null when nothing changed.
 */
suspend fun keepPreviewWeek(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    mealPlanId: String,
    preview: WeekBoardRead,
    saved: WeekBoardRead,
): WeekBoardRead? {
    var board = saved
    var changed: WeekBoardRead? = null

    // Clearing runs before placing, so the places the preview emptied are gone before recipes are
    // set.
    placesToClear(preview, saved).forEach { place ->
        val outcome = deleteMeal(client, baseUrl, accessToken, mealPlanId, place)
        if (outcome is EditOutcome.Done) {
            board = outcome.board
            changed = outcome.board
        }
    }

    // Picks are compared against the board after the deletions, not against `saved`, so a place
    // just cleared can take the preview's recipe again.
    picksToKeep(preview, board).forEach { pick ->
        val place = MealPlace(pick.date, pick.lunch)
        // A preview lunch on a day with no saved lunch needs the slot added before a recipe can be
        // placed there.
        if (pick.lunch && mealAt(board, place) == null) {
            val added = addMeal(client, baseUrl, accessToken, mealPlanId, place)
            if (added is EditOutcome.Done) {
                board = added.board
                changed = added.board
            } else {
                // This acts as `continue`. If the lunch slot could not be added, that pick is
                // skipped and the rest still run.
                return@forEach
            }
        }
        val result = placeRecipe(client, baseUrl, accessToken, mealPlanId, pick.date, pick.lunch, pick.recipeId)
        if (result is PlaceResult.Placed) {
            board = result.board
            changed = result.board
        }
    }

    // This is null when no call succeeded, even if some calls failed along the way.
    return changed
}

/** Asks for a meal at a free place of the preview. */
suspend fun addPreviewMeal(
    client: HttpClient,
    baseUrl: String,
    answers: JsonObject,
    board: WeekBoardRead,
    place: MealPlace,
    s: Strings = FrStrings,
): PreviewResult = previewBoardCall(
    client,
    "$baseUrl/onboarding/preview-week/add",
    previewEditBody(answers, board, place.date, place.lunch),
    s,
)

/**
 * The preview body built once, so later preview calls reuse the same answers.
 */
fun previewAnswers(
    answers: OnboardingAnswers,
    dietItems: List<ReferenceItemRead>,
    tiles: List<CuisineTile>,
    utensilItems: List<ReferenceItemRead>,
    today: LocalDate,
    timeZone: String,
    s: Strings = FrStrings,
): PreviewAnswers = PreviewAnswers(
    previewBody(answers, dietItems, tiles, utensilItems, today, timeZone, s),
)

/** [loadPreviewWeek] with held answers. */
suspend fun previewWeekHeld(
    client: HttpClient,
    baseUrl: String,
    held: PreviewAnswers,
    s: Strings = FrStrings,
): PreviewResult = loadPreviewWeek(client, baseUrl, held.body, s)

/** [replacePreviewMeal] with held answers. */
suspend fun replacePreviewMealHeld(
    client: HttpClient,
    baseUrl: String,
    held: PreviewAnswers,
    board: WeekBoardRead,
    night: LocalDate,
    lunch: Boolean,
    s: Strings = FrStrings,
): PreviewResult = replacePreviewMeal(client, baseUrl, held.body, board, night, lunch, s)

/** [loadPreviewSides] with held answers. */
suspend fun loadPreviewSidesHeld(
    client: HttpClient,
    baseUrl: String,
    held: PreviewAnswers,
    board: WeekBoardRead,
    night: LocalDate,
    lunch: Boolean,
): AccompanimentOptionsRead? =
    loadPreviewSides(client, baseUrl, held.body, board, night, lunch)

/** [setPreviewSide] with held answers. */
suspend fun setPreviewSideHeld(
    client: HttpClient,
    baseUrl: String,
    held: PreviewAnswers,
    board: WeekBoardRead,
    night: LocalDate,
    lunch: Boolean,
    key: String,
    s: Strings = FrStrings,
): PreviewResult = setPreviewSide(client, baseUrl, held.body, board, night, lunch, key, s)

/** [addPreviewMeal] with held answers. */
suspend fun addPreviewMealHeld(
    client: HttpClient,
    baseUrl: String,
    held: PreviewAnswers,
    board: WeekBoardRead,
    place: MealPlace,
    s: Strings = FrStrings,
): PreviewResult = addPreviewMeal(client, baseUrl, held.body, board, place, s)
