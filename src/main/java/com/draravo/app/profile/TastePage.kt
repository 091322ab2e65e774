/*
 * Helpers for a taste-profile page that turn reference items and member or household data into
 * labelled choices (cuisine tiles, diet base and exclusions, variety, cook time, budget) and that
 * load and save those choices over HTTP. loadTastePage fetches preferences and household together.
 * saveTaste sends each edit, given as a TasteChange, to one preferences PUT, or for Household
 * settings to a raw PATCH whose body comes from the patch builders. Network calls go through
 * attempt, so errors become null while cancellation still propagates. Labels default to FrStrings.
 */
package com.draravo.app.profile

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.onboarding.BudgetPeriod
import com.draravo.app.onboarding.CookRange
import com.draravo.app.onboarding.CuisineTile
import com.draravo.app.onboarding.budgetSuggestions
import com.draravo.app.onboarding.cookRangeOf
import com.draravo.app.onboarding.cuisineTiles
import com.draravo.app.onboarding.label
import com.draravo.app.onboarding.serverMax

import fr.brinelia.api.apis.HouseholdsApi
import fr.brinelia.api.apis.PreferencesApi
import fr.brinelia.api.models.AllergiesPut
import fr.brinelia.api.models.AllergyItem
import fr.brinelia.api.models.BannedFamiliesPut
import fr.brinelia.api.models.BannedIngredientsPut
import fr.brinelia.api.models.CuisinesPut
import fr.brinelia.api.models.DietRead
import fr.brinelia.api.models.DietsPut
import fr.brinelia.api.models.GoalsPut
import fr.brinelia.api.models.HouseholdRead
import fr.brinelia.api.models.LikedIngredientsPut
import fr.brinelia.api.models.MemberGoal
import fr.brinelia.api.models.MemberPreferencesRead
import fr.brinelia.api.models.MemberUpdate
import fr.brinelia.api.models.ReferenceItemRead
import fr.brinelia.api.models.VarietyLevel

import io.ktor.client.HttpClient
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.patch
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Order matters: dietSummary takes the first listed code that is present, so a member holding both
 * vegetarian and vegan is summarised as vegetarian.
 */
private val BASES = listOf("vegetarian", "vegan", "pescatarian")
/**
 * Exclusions appear in summaries and options in this fixed order, whatever order the server
 * returns.
 */
private val EXCLUSIONS = listOf("lactose_free", "gluten_free", "pork_free")

// Cuisine tiles already chosen, and those still to add.
fun cuisineChips(chosen: Set<String>, items: List<ReferenceItemRead>, s: Strings = FrStrings): List<CuisineTile> =
    cuisineTiles(items, s).filter { t -> t.cuisineIds.any { it in chosen } }

/**
 * A tile counts as chosen when any one of its cuisine ids is chosen, so a partly chosen tile shows
 * among the chips and never here.
 */
fun cuisinesToAdd(chosen: Set<String>, items: List<ReferenceItemRead>, s: Strings = FrStrings): List<CuisineTile> =
    cuisineTiles(items, s).filter { t -> t.cuisineIds.none { it in chosen } }

/**
 * Adding inserts every id of the tile and removing drops every one. Set arithmetic makes re-adding
 * or removing absent ids harmless.
 */
fun withCuisineTile(chosen: Set<String>, tile: CuisineTile, add: Boolean): Set<String> =
    if (add) chosen + tile.cuisineIds else chosen - tile.cuisineIds

// Derived diet summary: base diet + exclusion suffixes.
fun dietSummary(diets: List<DietRead>, s: Strings = FrStrings): String {
    // Base name comes from the first BASES code found in diets, falling back to the omnivore label
    // when none match.
    val base = BASES.firstNotNullOfOrNull { code ->
        diets.firstOrNull { it.code == code }?.let { name(s, it.nameFr, it.nameEn) }
    } ?: s.omnivore
    // Example: diets vegan and gluten_free give the vegan name followed by " · " and the
    // lowercased gluten-free name.
    val extras = EXCLUSIONS.mapNotNull { code ->
        diets.firstOrNull { it.code == code }?.let { name(s, it.nameFr, it.nameEn).lowercase() }
    }
    return (listOf(base) + extras).joinToString(" · ")
}

// Base-diet options: null = omnivore, otherwise a real diet id.
fun dietBases(items: List<ReferenceItemRead>, s: Strings = FrStrings): List<Pair<String?, String>> =
    listOf(null to s.omnivore) + BASES.mapNotNull { code ->
        items.firstOrNull { it.code == code }?.let { it.id to name(s, it.nameFr, it.nameEn) }
    }

/**
 * Codes missing from the reference items are silently skipped, so the list can be shorter than
 * EXCLUSIONS.
 */
fun dietExclusions(items: List<ReferenceItemRead>, s: Strings = FrStrings): List<Pair<String, String>> =
    EXCLUSIONS.mapNotNull { code ->
        items.firstOrNull { it.code == code }?.let { it.id to name(s, it.nameFr, it.nameEn) }
    }

/**
 * A null base (omnivore) adds no id, so omnivore with no exclusions yields an empty set.
 */
fun dietIdsFor(base: String?, exclusions: Set<String>): Set<String> = setOfNotNull(base) + exclusions

/**
 * Built once with the default FrStrings. Call varietyOptions(s) for another language.
 */
val VARIETY_OPTIONS = varietyOptions()

// Variety choices with their labels in the given language.
fun varietyOptions(s: Strings = FrStrings): List<Pair<VarietyLevel, String>> = listOf(
    VarietyLevel.familiar to s.varietyFamiliar,
    VarietyLevel.balanced to s.varietyBalanced,
    VarietyLevel.curious to s.varietyCurious,
)

/**
 * Any level other than familiar or curious falls back to the balanced text.
 */
fun varietyText(level: VarietyLevel, s: Strings = FrStrings): String = when (level) {
    VarietyLevel.familiar -> s.varietyFamiliarText
    VarietyLevel.curious -> s.varietyCuriousText
    else -> s.varietyBalancedText
}

/**
 * The minutes are first mapped to a CookRange by cookRangeOf, and the label comes from that range,
 * not from the raw numbers.
 */
fun cookTimeLabel(minMinutes: Int, maxMinutes: Int, s: Strings = FrStrings): String =
    cookRangeOf(minMinutes, maxMinutes).label(s)

/**
 * A null budget means no budget and gets its own label.
 */
fun budgetLabel(budget: Double?, s: Strings = FrStrings): String =
    budget?.let { s.budgetPerWeek(it) } ?: s.noSetBudget

fun budgetNote(people: Int, s: Strings = FrStrings): String = s.budgetNote(people)

// Budget choices: no budget, then weekly suggestions for the household size.
fun budgetOptions(people: Int): List<Double?> = listOf(null) + budgetSuggestions(BudgetPeriod.WEEK, people, 7)

fun learnText(on: Boolean, s: Strings = FrStrings): String = if (on) s.learnOn else s.learnOff

// Partial objects for the household settings PATCH.
fun varietyPatch(level: VarietyLevel): JsonObject = buildJsonObject { put("variety_level", level.value) }

fun cookTimePatch(range: CookRange): JsonObject = buildJsonObject {
    put("min_cook_time_minutes", range.minMinutes)
    // The maximum is sent through serverMax() rather than as a raw field, while the minimum is
    // sent unchanged.
    put("max_cook_time_minutes", range.serverMax())
}

/**
 * A null budget is written as an explicit JSON null under the key, not omitted.
 */
fun budgetPatch(budget: Double?): JsonObject =
    buildJsonObject { put("budget_per_week_eur", budget) }

// PATCHes household settings directly; true on a 2xx response.
suspend fun patchHousehold(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
    body: JsonObject?,
): Boolean = client.patch("$baseUrl/households/$householdId") {
    bearerAuth(accessToken)
    contentType(ContentType.Application.Json)
    setBody(body)
}.status.isSuccess()

/**
 * The cancellation exception is rethrown so coroutine cancellation is not swallowed. Any other
 * exception becomes null.
 */
private suspend fun <T> attempt(block: suspend () -> T): T? = try {
    block()
} catch (e: CancellationException) {
    throw e
} catch (_: Exception) {
    null
}

// Load preferences + household together; null when the profile is unreadable.
suspend fun loadTastePage(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    memberId: String,
    householdId: String,
): Pair<MemberPreferencesRead, HouseholdRead>? = attempt {
    // The two requests run one after the other, not concurrently.
    val prefs = PreferencesApi(baseUrl, client).apply { setBearerToken(accessToken) }.getPreferences(memberId)
    val household = HouseholdsApi(baseUrl, client).apply { setBearerToken(accessToken) }.getHousehold(householdId)
    // A non-success status on either call also yields null, so callers cannot tell it apart from a
    // thrown error.
    if (prefs.success && household.success) prefs.body() to household.body() else null
}

// Select-if-absent / deselect-if-present.
fun goalsToggled(current: List<MemberGoal>, goal: MemberGoal): List<MemberGoal> =
    if (goal in current) current - goal else current + goal

/**
 * Three outcomes: true or false report the request's success, and null means an exception was
 * caught by attempt.
 */
suspend fun saveTaste(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    memberId: String,
    householdId: String,
    change: TasteChange,
): Boolean? = attempt {
    val api = PreferencesApi(baseUrl, client).apply { setBearerToken(accessToken) }
    // Each change maps to exactly one request. Cuisine and diet ids are turned into lists, allergy
    // ids are wrapped in AllergyItem, Learns goes through updateMember, and Household bypasses the
    // preferences API entirely.
    when (change) {
        is TasteChange.Liked -> api.putLikedIngredients(memberId, LikedIngredientsPut(change.ids)).success
        is TasteChange.Banned -> api.putBannedIngredients(memberId, BannedIngredientsPut(change.items)).success
        is TasteChange.Families -> api.putBannedFamilies(memberId, BannedFamiliesPut(change.codes)).success
        is TasteChange.Cuisines -> api.putCuisines(memberId, CuisinesPut(change.ids.toList())).success
        is TasteChange.Allergies -> api.putAllergies(memberId, AllergiesPut(change.ids.map { id -> AllergyItem(id) })).success
        is TasteChange.Diets -> api.putDiets(memberId, DietsPut(change.ids.toList())).success
        is TasteChange.Learns -> api.updateMember(memberId, MemberUpdate(learnsFromChoices = change.on)).success
        is TasteChange.Goals -> api.putGoals(memberId, GoalsPut(change.goals)).success
        is TasteChange.Household -> patchHousehold(client, baseUrl, accessToken, householdId, change.patch)
    }
}
