package com.draravo.app.fridge

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.recipe.formatQuantity

import fr.brinelia.api.apis.LeftoversApi
import fr.brinelia.api.apis.PantryApi
import fr.brinelia.api.models.ExpiryStatus
import fr.brinelia.api.models.FridgeSummaryRead
import fr.brinelia.api.models.LeftoverRead
import fr.brinelia.api.models.PantryClearRead
import fr.brinelia.api.models.PantryConsume
import fr.brinelia.api.models.PantryItemRead
import fr.brinelia.api.models.PantryOutcome

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlin.math.roundToLong
import kotlin.time.Instant

import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.number
import kotlinx.datetime.toLocalDateTime

/**
 * The neighbouring fridge section for a swipe: the next one when [towardNext], the
 * previous one otherwise, clamped at either end — a swipe past an end does nothing.
 */
fun FridgeTab.swiped(towardNext: Boolean): FridgeTab =
    FridgeTab.entries[(ordinal + if (towardNext) 1 else -1).coerceIn(0, FridgeTab.entries.lastIndex)]

/** The pill label for a fridge [FridgeTab] as the interface names it. */
fun FridgeTab.label(s: Strings = FrStrings): String = when (this) {
    FridgeTab.FRIDGE -> s.fridge.tabFridge
    FridgeTab.FREEZER -> s.fridge.tabFreezer
    FridgeTab.CUPBOARD -> s.fridge.tabCupboard
    FridgeTab.LEFTOVERS -> s.fridge.tabLeftovers
}

/** The section heading over a fridge [FridgeTab]'s list. */
fun FridgeTab.sectionTitle(s: Strings = FrStrings): String = when (this) {
    FridgeTab.FRIDGE -> s.fridge.inMyFridge
    FridgeTab.FREEZER -> s.fridge.inMyFreezer
    FridgeTab.CUPBOARD -> s.fridge.inMyCupboard
    FridgeTab.LEFTOVERS -> s.fridge.myLeftovers
}

/** The items kept in the storage the [tab] shows. */
fun itemsOf(tab: FridgeTab, items: List<PantryItemRead>): List<PantryItemRead> =
    items.filter { it.storage == tab.storage }

/**
 * The "use soon" panel — every food flagged `soon` or `expired`, soonest first.
 * Empty when nothing is close to going off.
 */
fun soonItems(items: List<PantryItemRead>): List<PantryItemRead> =
    items
        .filter { it.expiryStatus == ExpiryStatus.soon || it.expiryStatus == ExpiryStatus.expired }
        .sortedBy { it.expiresAt }

/**
 * The items grouped under their localized aisle name (or the "other" heading), each group
 * sorted by folded display name, the groups in aisle order.
 */
fun fridgeGroups(items: List<PantryItemRead>, s: Strings = FrStrings): List<FridgeGroup> =
    items.groupBy { it.aisleName?.let { n -> name(s, n, it.aisleNameEn) } ?: s.fridge.otherAisle }
        .map { (label, group) ->
            FridgeGroup(
                label,
                group.sortedBy { foldKey(displayName(it, s)) },
                group.firstNotNullOfOrNull { it.aisle?.value } ?: "autres",
            )
        }
        .sortedBy { g -> g.items.minOf { it.aisle?.ordinal ?: Int.MAX_VALUE } }

/**
 * A fridge row's display name: the localized catalog name, trimmed and sentence-cased.
 */
fun displayName(item: PantryItemRead, s: Strings = FrStrings): String =
    name(s, item.ingredientName, item.ingredientNameEn).trim().replaceFirstChar { it.uppercase() }

/**
 * The fridge search box's kept set: [items] whose name matches [query], both folded
 * (lowercase, accents dropped). Both the localized name and its English one are searched.
 * A blank query keeps everything.
 */
fun search(items: List<PantryItemRead>, query: String): List<PantryItemRead> {
    val q = foldKey(query)
    // The query is trimmed by foldKey first, so a query of only spaces also keeps every item.
    if (q.isEmpty()) return items
    return items.filter {
        // A missing English name folds to an empty string, which never contains a non-empty query.
        foldKey(it.ingredientName).contains(q) ||
            foldKey(it.ingredientNameEn.orEmpty()).contains(q)
    }
}

/** The localized count of foods in stock. */
fun foodCount(n: Int, s: Strings = FrStrings): String = s.fridge.foods(n)

/** The localized count of leftover dishes. */
fun dishCount(n: Int, s: Strings = FrStrings): String = s.fridge.dishes(n)

/** The calendar day of this instant in [zone]. */
private fun Instant.day(zone: TimeZone): LocalDate = toLocalDateTime(zone).date

/** dd/mm, extended to dd/mm/yyyy when the year isn't today's. */
fun shortDate(day: LocalDate, today: LocalDate): String {
    val mm = day.month.number.toString().padStart(2, '0')
    val dd = day.day.toString().padStart(2, '0')
    // Only the year is compared, so a date in another year always carries its year, even one day
    // away.
    return if (day.year == today.year) "$dd/$mm" else "$dd/$mm/${day.year}"
}

/**
 * Whole days until a stock item's date (negative once it has passed), or null without one.
 * `expiresAt` is an `Instant`, so it is folded onto a calendar day in the user's [zone].
 */
fun daysLeft(item: PantryItemRead, today: LocalDate, zone: TimeZone): Int? =
    item.expiresAt?.let { today.daysUntil(it.day(zone)) }

/**
 * The countdown on a fridge card: expired, today, tomorrow or a number of days.
 * Null without a date.
 */
fun daysLeftLabel(item: PantryItemRead, today: LocalDate, zone: TimeZone, s: Strings = FrStrings): String? {
    val d = daysLeft(item, today, zone) ?: return null
    return when {
        d < 0 -> s.fridge.expired
        d == 0 -> s.fridge.today
        d == 1 -> s.fridge.tomorrow
        else -> s.fridge.days(d)
    }
}

/** The "frozen on dd/mm" note from `storedAt`, or null without one. */
fun frozenOnLabel(item: PantryItemRead, today: LocalDate, zone: TimeZone, s: Strings = FrStrings): String? =
    item.storedAt?.let { s.fridge.frozenOn(shortDate(it.day(zone), today)) }

/**
 * The freezer's time-left chip: "eat soon" once due, days under a month, months beyond.
 * Null without a date.
 */
fun freezerLeftLabel(item: PantryItemRead, today: LocalDate, zone: TimeZone, s: Strings = FrStrings): String? {
    val d = item.expiresAt?.let { today.daysUntil(it.day(zone)) } ?: return null
    return when {
        d < 0 -> s.fridge.eatSoon
        // A month is taken as 30 days, so 75 days reads as 2 months, and a due date of today (0)
        // still reads as days.
        d < 30 -> s.fridge.stillDays(d)
        else -> s.fridge.stillMonths(d / 30)
    }
}

/** An item's "best before" date, with the year only when it isn't today's (see [shortDate]).
 *  Null without one. */
fun bestBeforeLabel(item: PantryItemRead, today: LocalDate, zone: TimeZone, s: Strings = FrStrings): String? =
    item.expiresAt?.let { s.fridge.bestBefore(shortDate(it.day(zone), today)) }

/**
 * The fridge card's quantity text. Empty when there is no quantity or no unit.
 */
fun fridgeQuantity(item: PantryItemRead, s: Strings = FrStrings): String {
    val qty = item.quantity ?: return ""
    val unit = item.unit ?: return ""
    // Only "piece" gets the bare count. Every other unit goes through formatQuantity.
    if (unit != "piece") return formatQuantity(qty, unit, s)
    // Pieces read as a bare count, to one decimal at most.
    val tenths = (qty * 10).roundToLong()
    val whole = tenths / 10
    val half = tenths % 10
    return when {
        // A zero tenths digit drops the separator, so whole counts never show a trailing ",0".
        half == 0L -> whole.toString()
        else -> "$whole${s.decimalSeparator}$half"
    }
}

/**
 * A fridge card's display name followed by its quantity ("name — quantity").
 * No quantity, no dash.
 */
fun nameWithQuantity(item: PantryItemRead, s: Strings = FrStrings): String {
    val q = fridgeQuantity(item, s)
    return if (q.isEmpty()) displayName(item, s) else "${displayName(item, s)} — $q"
}

/** The leftovers sorted by date and split into those due within two days and the rest. */
fun leftoverSections(
    leftovers: List<LeftoverRead>,
    today: LocalDate,
    zone: TimeZone,
): Pair<List<LeftoverRead>, List<LeftoverRead>> {
    val (soon, later) = leftovers.sortedBy { it.expiresAt }.partition {
        // Overdue leftovers (negative days) also fall into the first list. The sort before the
        // partition keeps both lists in date order.
        today.daysUntil(it.expiresAt.day(zone)) <= 2
    }
    return soon to later
}

/** The leftover card's portions chip. */
fun portionsLabel(leftover: LeftoverRead, s: Strings = FrStrings): String = s.fridge.portions(leftover.portions)

/**
 * The card's made line: today, yesterday, the day before or a number of days ago.
 * Empty when the leftover has no creation date.
 */
fun madeLabel(leftover: LeftoverRead, today: LocalDate, zone: TimeZone, s: Strings = FrStrings): String {
    val made = leftover.createdAt ?: return ""
    // Counted from the made day to today, so 0 means made today.
    return when (made.day(zone).daysUntil(today)) {
        0 -> s.fridge.madeToday
        1 -> s.fridge.madeYesterday
        2 -> s.fridge.madeDayBefore
        else -> s.fridge.madeDaysAgo(made.day(zone).daysUntil(today))
    }
}

/** Eat today / tomorrow / within N days; past dates read as due today. */
fun eatByLabel(leftover: LeftoverRead, today: LocalDate, zone: TimeZone, s: Strings = FrStrings): String = when (val d = today.daysUntil(leftover.expiresAt.day(zone))) {
    in Int.MIN_VALUE..0 -> s.fridge.eatToday
    1 -> s.fridge.eatTomorrow
    else -> s.fridge.eatWithin(d)
}

/**
 * The locked-state summary: how many items wait in the fridge, freezer and cupboard,
 * or the empty message when there are none.
 */
fun lockedMessage(summary: FridgeSummaryRead, s: Strings = FrStrings): String {
    // Leftovers are not part of this total; only the three storage counts are added.
    val total = summary.fridge + summary.freezer + summary.cupboard
    if (total == 0) return s.fridge.lockedEmpty
    return s.fridge.lockedCount(total)
}

/** Runs a call, turning a thrown exception into null; cancellation still propagates. */
private suspend fun <T> attempt(block: suspend () -> T): T? = try {
    block()
} catch (e: CancellationException) {
    throw e
} catch (_: Exception) {
    null
}

/**
 * The household's pantry: 402 reads as locked, any other failed status or a thrown call
 * as failed.
 */
suspend fun loadPantry(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
): FridgeLoad {
    val fetched = attempt {
        val api = PantryApi(baseUrl, client)
        api.bearerToken = accessToken
        val response = api.listPantry(householdId)
        if (!response.success) {
            // HTTP 402 (Payment Required) marks the fridge as locked. Every other non-success
            // status is a plain failure.
            return@attempt if (response.status == 402) {
                FridgeLoad.Locked
            } else {
                FridgeLoad.Failed
            }
        }
        // The body is only read after a successful status.
        FridgeLoad.Items(response.body())
    }
    // A thrown call comes back from attempt as null and is reported as Failed, so this function
    // never returns null.
    return fetched ?: FridgeLoad.Failed
}

/** The household's leftovers; null on any failure. */
suspend fun loadLeftovers(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
): List<LeftoverRead>? = attempt {
    val api = LeftoversApi(baseUrl, client)
    api.bearerToken = accessToken
    val response = api.listLeftovers(householdId)
    if (!response.success) return@attempt null
    response.body()
}

/** The household's fridge summary; null on any failure. */
suspend fun loadFridgeSummary(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
): FridgeSummaryRead? = attempt {
    val api = PantryApi(baseUrl, client)
    api.bearerToken = accessToken
    val response = api.fridgeSummary(householdId)
    if (!response.success) return@attempt null
    response.body()
}

/** A [LeaveChoice]'s button wording. */
fun LeaveChoice.label(s: Strings = FrStrings): String = when (this) {
    LeaveChoice.EATEN -> s.fridge.eaten
    LeaveChoice.THROWN -> s.fridge.thrown
    LeaveChoice.REMOVED -> s.fridge.remove
}

/** Confirms a food left the fridge and the way it left. */
fun leftMessage(name: String, choice: LeaveChoice, s: Strings = FrStrings): String {
    // The same trim and sentence-casing as displayName, applied to the name as passed in.
    val label = name.trim().replaceFirstChar { it.uppercase() }
    return when (choice) {
        LeaveChoice.EATEN -> s.fridge.notedEaten(label)
        LeaveChoice.THROWN -> s.fridge.notedThrown(label)
        LeaveChoice.REMOVED -> s.fridge.removedFromFridge(label)
    }
}

/** Drops a row from the in-memory fridge list. */
fun withoutItem(items: List<PantryItemRead>, itemId: String): List<PantryItemRead> =
    items.filterNot { it.id == itemId }

/** Confirms an emptied fridge with what was removed, mentioning only non-zero counts. */
fun clearMessage(read: PantryClearRead, s: Strings = FrStrings): String {
    val parts = listOfNotNull(
        read.removedItems.takeIf { it > 0 }?.let { s.fridge.foods(it) },
        read.removedLeftovers.takeIf { it > 0 }?.let { s.fridge.leftovers(it) },
    )
    if (parts.isEmpty()) return s.fridge.alreadyEmpty
    // Both non-zero counts are joined with the localized "and", for example "3 foods and 1
    // leftover".
    val all = parts.joinToString(" ${s.onboarding.andWord} ")
    // The plural flag uses the combined total: one food and no leftovers is singular, while one of
    // each is plural.
    return s.fridge.emptied(all, read.removedItems + read.removedLeftovers > 1)
}

/**
 * Takes a fridge food out in the chosen way: eaten and thrown consume the row with that
 * outcome, removed deletes it. True when the backend confirmed it, null otherwise.
 */
suspend fun leaveFridge(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
    itemId: String,
    choice: LeaveChoice,
): Boolean? = attempt {
    val api = PantryApi(baseUrl, client)
    api.bearerToken = accessToken
    when (choice) {
        LeaveChoice.EATEN ->
            api.consumePantryItem(householdId, itemId, PantryConsume(PantryOutcome.eaten)).success
        LeaveChoice.THROWN ->
            api.consumePantryItem(householdId, itemId, PantryConsume(PantryOutcome.thrown)).success
        LeaveChoice.REMOVED -> api.removeFromPantry(householdId, itemId).success
    }.takeIf { it }
}

/**
 * Empties the whole fridge server-side. The clear result when the backend honoured it,
 * null otherwise.
 */
suspend fun clearFridge(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
): PantryClearRead? = attempt {
    val api = PantryApi(baseUrl, client)
    api.bearerToken = accessToken
    val response = api.clearPantry(householdId)
    if (!response.success) return@attempt null
    response.body()
}

/**
 * The French accents folded away when matching, so a query matches an unaccented name.
 */
private val ACCENTS = mapOf(
    'à' to 'a', 'â' to 'a', 'ä' to 'a',
    'é' to 'e', 'è' to 'e', 'ê' to 'e', 'ë' to 'e',
    'î' to 'i', 'ï' to 'i',
    'ô' to 'o', 'ö' to 'o',
    'ù' to 'u', 'û' to 'u', 'ü' to 'u',
    'ç' to 'c',
)

/** Trimmed, lowercased and with [ACCENTS] folded. */
private fun foldKey(text: String): String = buildString {
    for (c in text.trim().lowercase()) append(ACCENTS[c] ?: c)
}
