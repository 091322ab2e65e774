package com.draravo.app.groceries

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.recipe.formatQuantity

import fr.brinelia.api.apis.GroceryListsApi
import fr.brinelia.api.apis.MealPlansApi
import fr.brinelia.api.models.GroceryItemRead
import fr.brinelia.api.models.GroceryItemUpdate
import fr.brinelia.api.models.GroceryListRead
import fr.brinelia.api.models.MealPlanStatus

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlinx.datetime.LocalDate

import kotlin.math.ceil
import kotlin.math.roundToLong

/**
 * The grocery list.
 *
 * A week's ingredients grouped by store section, with folding of aisles,
 * check-off while shopping, and quantity adjustment. The logic here — what
 * folds, how a quantity steps, what each row shows — is pure; the load reads
 * and the few writes are the only I/O.
 */

// Online ordering is off: the shopping buttons offer only store mode.
const val ONLINE_ORDERING = false

// --- The fold (pure) ----------------------------------------------------------

/** Fold or unfold one aisle. */
fun toggleFolded(folded: Set<String>, code: String): Set<String> =
    if (code in folded) folded - code else folded + code

/** Fold every aisle. */
fun foldAll(blocks: List<AisleBlock>): Set<String> = blocks.map { it.code }.toSet()

/** Whether all aisles are folded. */
fun allFolded(blocks: List<AisleBlock>, folded: Set<String>): Boolean =
    blocks.isNotEmpty() && blocks.all { it.code in folded }

// --- Quantities ---------------------------------------------------------------

/**
 * An item's quantity as text, or "" when there isn't one.
 *
 * Pieces are counted whole ("x2"); other units go through [formatQuantity].
 */
fun groceryQuantity(quantity: Double?, unit: String?, s: Strings = FrStrings): String =
    when {
        quantity == null || unit == null -> ""
        // Subtracting 1e-9 before ceil keeps floating noise from adding a piece: 2.0000000001
        // shows "x2", while 1.2 shows "x2". coerceAtLeast(1) turns 0 or a negative into "x1".
        unit == "piece" -> "x" + ceil(quantity - 1e-9).toLong().coerceAtLeast(1)
        else -> formatQuantity(quantity, unit, s)
    }

// --- Sections & items ---------------------------------------------------------

/** An item's row, named for whichever language is active. */
private fun rowOf(item: GroceryItemRead, s: Strings): GroceryRow =
    GroceryRow(
        id = item.id,
        name = name(s, item.nameFr, item.nameEn).trim().replaceFirstChar { it.uppercase() },
        quantity = groceryQuantity(item.quantity, item.unit, s),
        removed = item.isRemoved ?: false,
        iconUrl = item.iconUrl,
        amount = item.quantity,
        unit = item.unit,
    )

/** Ticked and not removed: the item is in the cart. */
private fun isBought(item: GroceryItemRead): Boolean = item.isChecked && item.isRemoved != true

/**
 * A null isRemoved counts as not already had.
 */
private fun isAlreadyHad(item: GroceryItemRead): Boolean = item.isRemoved == true

/** Already had, and not moved to the fridge. */
private fun isAlreadyHadShown(item: GroceryItemRead): Boolean = isAlreadyHad(item) && item.movedToFridge != true

/** Whether an item still has to be bought. */
private fun isToBuy(item: GroceryItemRead): Boolean = !isBought(item) && !isAlreadyHad(item)

/** The list's to-buy blocks, sections in the server's order; empty sections are skipped. */
fun aisleBlocks(list: GroceryListRead, s: Strings = FrStrings): List<AisleBlock> =
    (list.sections ?: emptyList()).mapNotNull { section ->
        val shown = section.items.filter { isToBuy(it) }
        // Sections with nothing left to buy get no block, so they have no header and cannot be
        // folded.
        if (shown.isEmpty()) {
            null
        } else {
            // The count label covers only the to-buy items in this section.
            AisleBlock(section.code, name(s, section.name, section.nameEn), s.groceries.products(shown.size), shown.map { rowOf(it, s) })
        }
    }

/** The shown already-had items that have an ingredient id. */
fun toStockRows(list: GroceryListRead?, s: Strings = FrStrings): List<GroceryRow> =
    (list?.sections ?: emptyList()).flatMap { section ->
        section.items
            .filter { isAlreadyHadShown(it) && it.ingredientId != null }
            .map { rowOf(it, s) }
    }

/** Already-had items to show (the "Already Had" section). */
fun alreadyHaveRows(list: GroceryListRead, s: Strings = FrStrings): List<GroceryRow> =
    (list.sections ?: emptyList()).flatMap { section ->
        section.items
            .filter { isAlreadyHadShown(it) }
            .map { rowOf(it, s) }
    }

/** The count of products still to buy, as text. */
fun grocerySummary(list: GroceryListRead, s: Strings = FrStrings): String =
    s.groceries.products((list.sections ?: emptyList()).sumOf { section -> section.items.count { isToBuy(it) } })

/** Items ticked but not struck, ready for checkout. */
fun cartRows(list: GroceryListRead, s: Strings = FrStrings): List<GroceryRow> =
    (list.sections ?: emptyList()).flatMap { section ->
        section.items
            .filter { isBought(it) }
            .map { rowOf(it, s) }
    }

/** The floating button's sentence, e.g. "2 in your cart". */
fun cartLabel(count: Int, s: Strings = FrStrings): String = s.groceries.inCart(count)

/** Whether the shopping trip is over. */
fun isFinished(list: GroceryListRead): Boolean = list.isCompleted

/** Whether the floating cart button appears. */
fun showsCart(list: GroceryListRead): Boolean = !isFinished(list) && cartRows(list).isNotEmpty()

/**
 * Which shopping buttons the card shows.
 *
 * Without online ordering ([ONLINE_ORDERING]) there is only store mode. With it,
 * the card offers store choice after validation, and the order/store pair before.
 */
fun shoppingButtons(afterValidation: Boolean, onlineOrdering: Boolean = ONLINE_ORDERING): List<ShoppingButton> =
    when {
        // With online ordering off, store mode is the only button, whether or not the week is
        // validated.
        !onlineOrdering -> listOf(ShoppingButton.STORE_MODE)
        afterValidation -> listOf(ShoppingButton.CHOOSE_STORE)
        else -> listOf(ShoppingButton.ORDER_ONLINE, ShoppingButton.STORE_MODE)
    }

/** Shown unless the list is completed with nothing left to buy. */
fun showsShoppingButtons(list: GroceryListRead): Boolean =
    !isFinished(list) || list.sections.orEmpty().any { section ->
        section.items.any { !it.isChecked && it.isRemoved != true }
    }

// --- Completion ---------------------------------------------------------------

/** The completion headline. */
fun finishedTitle(s: Strings = FrStrings): String = s.groceries.finishedTitle

/** The completion line: what was bought, or null when nothing was. */
fun finishedLine(list: GroceryListRead, s: Strings = FrStrings): String? {
    // Only ticked items that are not removed are counted, so a list where everything was struck
    // gives null.
    val bought = (list.sections ?: emptyList()).sumOf { section -> section.items.count { isBought(it) } }
    return if (bought == 0) null else s.groceries.bought(bought)
}

// --- Check & remove -----------------------------------------------------------

/**
 * The list with one item removed or restored, everywhere it's shown.
 *
 * Marking an item removed unticks it (a removed item can't be in the cart), and
 * restoring an item leaves its tick alone.
 */
fun withRemoved(list: GroceryListRead, itemId: String, removed: Boolean): GroceryListRead =
    withItem(list, itemId) { item -> item.copy(isRemoved = removed, isChecked = if (removed) false else item.isChecked) }

/** The list with one item changed, everywhere it's shown. */
fun withItem(list: GroceryListRead, itemId: String, change: (GroceryItemRead) -> GroceryItemRead): GroceryListRead =
    list.copy(
        items = list.items.map { if (it.id == itemId) change(it) else it },
        sections = list.sections?.map { section ->
            section.copy(items = section.items.map { if (it.id == itemId) change(it) else it })
        },
    )

// --- Quantity adjustment ------------------------------------------------------

/** How much one tap changes the quantity. */
fun quantityStep(quantity: Double, unit: String?): Double = when (unit) {
    "g", "ml" -> if (quantity < 100) 10.0 else 50.0
    else -> 1.0
}

/** The quantity one tap away on the ladder, never below one step. */
fun stepQuantity(quantity: Double, unit: String?, up: Boolean): Double {
    // Round to whole pieces before stepping.
    val whole = if (unit == "piece") ceil(quantity - 1e-9) else quantity
    // Going down, the step is the one just below the quantity: 100 g steps
    // down to 90, not 50.
    val step = quantityStep(if (up) whole else whole - 1e-9, unit)
    // The floor is one step at zero: 10 for g and ml, 1 otherwise. So 10 g stepping down stays at
    // 10, and 100 g steps to 90 going down and to 150 going up.
    return maxOf(if (up) whole + step else whole - step, quantityStep(0.0, unit))
}

/** The quantity as the field displays it — no trailing ".00". */
fun quantityFieldText(quantity: Double, unit: String?, s: Strings = FrStrings): String {
    val whole = if (unit == "piece") ceil(quantity - 1e-9) else quantity
    // Rounding to hundredths happens before the split. 0.999 becomes 100 and shows "1", and 1.05
    // gives frac 5, which is padded to "05".
    val cents = (whole * 100).roundToLong()
    val integer = cents / 100
    val frac = cents % 100
    return when {
        // 2.0 shows "2". 1.5 shows "1" + separator + "5".
        frac == 0L -> "$integer"
        // "0.5", not "0.50".
        frac % 10 == 0L -> "$integer${s.decimalSeparator}${frac / 10}"
        else -> "$integer${s.decimalSeparator}${frac.toString().padStart(2, '0')}"
    }
}

/** The unit word for the label next to the field: pieces are plural above one. */
fun quantityUnitLabel(quantity: Double, unit: String?, s: Strings = FrStrings): String =
    when (unit) {
        // With no unit there is no label, matching groceryQuantity's empty text.
        null -> ""
        "piece" -> if (quantity > 1) s.groceries.pieces else s.groceries.piece
        // g and ml are not translated.
        "g", "ml" -> unit
        else -> formatQuantity(quantity, unit, s).substringAfter(' ')
    }

/**
 * The typed value, or null when it can't be read as a positive quantity.
 *
 * Accepts a comma or a period as separator and keeps at most two decimals.
 */
fun parseQuantity(text: String): Double? {
    // Letters and other characters are dropped, so "12kg" reads as 12. Empty text, or a lone
    // separator, leaves nothing to parse and returns null.
    val builder = StringBuilder()
    var seenSeparator = false
    var decimals = 0
    for (c in text) {
        when {
            // Digits before the separator are unlimited. After it, only the first two count, so
            // "1,234" reads as 1.23 and "1.2.3" as 1.23.
            c.isDigit() && !seenSeparator -> builder.append(c)
            c.isDigit() && decimals < 2 -> { builder.append(c); decimals++ }
            // Both separators read as a period; only the first counts.
            (c == ',' || c == '.') && !seenSeparator -> { builder.append('.'); seenSeparator = true }
            // Anything else is ignored.
        }
    }
    // A trailing separator ("1.") is dropped.
    val value = builder.toString().trimEnd('.').toDoubleOrNull() ?: return null
    // Minus signs are skipped above, so this only rejects zero, such as "0" or "0,00".
    if (value <= 0) return null
    // Capped at 100 000.
    return minOf(value, 100_000.0)
}

/** The list with one item's quantity changed, everywhere it's shown. */
fun withQuantity(list: GroceryListRead, itemId: String, quantity: Double): GroceryListRead =
    withItem(list, itemId) { it.copy(quantity = quantity) }

// --- Network ------------------------------------------------------------------

/** Runs [block] and returns null on any failure; cancellation still propagates. */
suspend fun <T> attempt(block: suspend () -> T): T? =
    try {
        block()
    } catch (e: CancellationException) {
        // This is the exception coroutine cancellation throws. Rethrowing it keeps a cancelled
        // caller from getting null as though the request had failed.
        throw e
    } catch (e: Exception) {
        // Any other Exception, including one from reading the body, reads as a failed request.
        // Errors are not caught.
        null
    }

/** The grocery list, or null when it could not be loaded. */
suspend fun loadGroceryList(client: HttpClient, baseUrl: String, accessToken: String, listId: String): GroceryListRead? =
    attempt {
        // Each call builds its own client wrapper and sets the token before the request.
        val api = GroceryListsApi(baseUrl, client)
        api.setBearerToken(accessToken)
        val response = api.getGroceryList(listId)
        if (response.success) response.body() else null
    }

/** Marks an item removed or restores it; the server's resulting state, or null on failure. */
suspend fun setItemRemoved(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    listId: String,
    itemId: String,
    removed: Boolean,
): Boolean? =
    attempt {
        val api = GroceryListsApi(baseUrl, client)
        api.setBearerToken(accessToken)
        val response = api.updateGroceryItem(listId, itemId, GroceryItemUpdate(isRemoved = removed))
        // A missing isRemoved in the response is read as restored.
        if (response.success) response.body().isRemoved ?: false else null
    }

/** Sets an item's quantity; the server's resulting quantity, or null on failure. */
suspend fun setItemQuantity(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    listId: String,
    itemId: String,
    quantity: Double,
): Double? =
    attempt {
        val api = GroceryListsApi(baseUrl, client)
        api.setBearerToken(accessToken)
        val response = api.updateGroceryItem(listId, itemId, GroceryItemUpdate(quantity = quantity))
        // This is the server's quantity, which may be null on success as well as on failure.
        if (response.success) response.body().quantity else null
    }

/** Validates a meal plan; the id of the grocery list it produced, or null on failure. */
suspend fun validateWeek(client: HttpClient, baseUrl: String, accessToken: String, mealPlanId: String): String? =
    attempt {
        val api = MealPlansApi(baseUrl, client)
        api.setBearerToken(accessToken)
        val response = api.validate(mealPlanId)
        if (response.success) response.body().groceryListId else null
    }

// --- Opening ------------------------------------------------------------------

/** The id of the list to open, when the server finds one. */
suspend fun currentGroceryListId(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
    today: LocalDate,
): String? =
    (findGroceryList(client, baseUrl, accessToken, householdId, today) as? ListLookup.Found)?.listId

/**
 * The list to open: the current week's, else the nearest active week ahead
 * that has one. [ListLookup.Unreachable] when the server could not be asked.
 */
suspend fun findGroceryList(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
    today: LocalDate,
): ListLookup {
    // A null here means the server could not be asked or refused, which becomes Unreachable. None
    // means it answered but no list was found.
    val lookup = attempt<ListLookup?> {
        val api = MealPlansApi(baseUrl, client)
        api.setBearerToken(accessToken)
        // Asks for at most one active plan covering today.
        val current = api.listMealPlans(householdId, today, MealPlanStatus.active, 1)
        if (!current.success) return@attempt null
        // A current plan without a grocery list falls through to the search ahead rather than
        // counting as found.
        val currentListId = current.body().items.firstOrNull()?.groceryListId
        if (currentListId != null) return@attempt ListLookup.Found(currentListId)
        // Only the first 100 active plans returned are searched.
        val ahead = api.listMealPlans(householdId, status = MealPlanStatus.active, limit = 100)
        if (!ahead.success) return@attempt null
        // Weeks starting before today are ignored. Among the rest that have a list, the earliest
        // week wins.
        val next = ahead.body().items
            .filter { it.weekStartDate >= today && it.groceryListId != null }
            .minByOrNull { it.weekStartDate }
        next?.groceryListId?.let { ListLookup.Found(it) } ?: ListLookup.None
    }
    return lookup ?: ListLookup.Unreachable
}

/** The list id to open: the one found, none, or the last saved one when the server was unreachable. */
fun listToOpen(lookup: ListLookup, lastSaved: String?): String? =
    when (lookup) {
        is ListLookup.Found -> lookup.listId
        // When the server answered with no list, nothing opens, even if a list id was saved
        // earlier.
        ListLookup.None -> null
        // The saved id is used only when the server could not be reached.
        ListLookup.Unreachable -> lastSaved
    }
