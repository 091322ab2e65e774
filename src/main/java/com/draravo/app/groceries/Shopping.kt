package com.draravo.app.groceries

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name

import fr.brinelia.api.apis.GroceryListsApi
import fr.brinelia.api.models.GroceryItemRead
import fr.brinelia.api.models.GroceryItemUpdate
import fr.brinelia.api.models.GroceryListRead
import fr.brinelia.api.models.GroceryListUpdate
import fr.brinelia.api.models.RetailService
import fr.brinelia.api.models.RetailerRead

import io.ktor.client.HttpClient

/**
 * The shopping logic: pure operations on the online [GroceryListRead], plus the calls that tick a
 * product in or out and close the trip.
 */

/** Every product that can actually be bought: a removed line is not offered. */
private fun buyable(list: GroceryListRead): List<GroceryItemRead> =
    list.sections.orEmpty()
        .flatMap { it.items }
        .filter { it.isRemoved != true }

/**
 * What is still left to fetch for [item]: its quantity less what is already in the cart, never
 * below zero. A ticked line, or one without both amounts, keeps its quantity.
 */
private fun remainingQuantity(item: GroceryItemRead): Double? {
    val bought = item.purchasedQuantity
    val total = item.quantity
    // A ticked line shows its full quantity, and a missing amount falls back to item.quantity,
    // which may itself be null.
    if (item.isChecked || bought == null || total == null) return item.quantity
    // A worked example: quantity 3 with 1 already in the cart leaves 2, while 5 in the cart leaves
    // 0 rather than -2.
    return (total - bought).coerceAtLeast(0.0)
}

/**
 * The list's aisles, in section order. Sections with nothing left to buy disappear, a removed line
 * is not offered, and the quantity is what is left to fetch.
 */
fun shoppingAisles(list: GroceryListRead, s: Strings = FrStrings): List<ShoppingAisle> =
    list.sections.orEmpty().mapNotNull { section ->
        val rows = section.items
            .filter { it.isRemoved != true }
            .map { item ->
                ShoppingRow(
                    item.id,
                    s.name(item.nameFr, item.nameEn).trim().replaceFirstChar { it.uppercase() },
                    groceryQuantity(remainingQuantity(item), item.unit, s),
                    item.isChecked,
                    item.iconUrl,
                    item.quantity,
                    item.unit,
                )
            }
        // A section with nothing left to buy is dropped
        if (rows.isEmpty()) {
            null
        } else {
            ShoppingAisle(
                section.code,
                s.name(section.name, section.nameEn),
                rows,
                s,
            )
        }
    }

/** The ids of the products already ticked in the list. */
fun alreadyBought(list: GroceryListRead): Set<String> =
    list.sections.orEmpty()
        .flatMap { it.items }
        .filter { it.isChecked }
        .map { it.id }
        .toSet()

/**
 * The list for this trip: without the products that were already ticked when shopping started
 * ([before]) and still are. Lines ticked during the trip stay in place.
 */
fun forTrip(list: GroceryListRead, before: Set<String>): GroceryListRead = list.copy(
    items = list.items.filter { item -> !item.isChecked || item.id !in before },
    sections = list.sections?.map { s ->
        s.copy(items = s.items.filter { item -> !item.isChecked || item.id !in before })
    },
)

/** A folded aisle shows none of the products it lists. */
fun visibleRows(aisle: ShoppingAisle, folded: Boolean): List<ShoppingRow> =
    if (folded) emptyList() else aisle.rows

/** The progress value, computed from the list itself. */
fun shoppingProgress(list: GroceryListRead, s: Strings = FrStrings): ShoppingProgress {
    // Removed lines are excluded here, so they count neither as done nor in the total.
    val items = buyable(list)
    val done = items.count { it.isChecked }
    val left = items.size - done
    // An empty list gives a fraction of 0 instead of NaN from 0/0. With 3 of 4 ticked, the
    // fraction is 0.75.
    return ShoppingProgress(
        headline = s.groceries.productsInCart(done, items.size),
        fraction = if (items.isEmpty()) 0f else done.toFloat() / items.size,
        encouragement = when {
            // This case comes before the done == 0 case so that an empty list (0 done, 0 left)
            // gets allInCart rather than letsGo.
            left == 0 -> s.groceries.allInCart
            done == 0 -> s.groceries.letsGo
            else -> s.groceries.onlyLeft(left)
        },
    )
}

/**
 * What is shown when the trip is closed: how many products were bought and not bought, and a
 * confirmation prompt while some are left.
 */
fun finishSummary(list: GroceryListRead, s: Strings = FrStrings): FinishSummary {
    val items = buyable(list)
    val got = items.count { it.isChecked }
    // This is never negative, since got counts a subset of items. It is 0 exactly when no
    // confirmation prompt is wanted.
    val missed = items.size - got
    return FinishSummary(
        s.groceries.productsBought(got),
        s.groceries.productsNotBought(missed),
        if (missed == 0) null else s.groceries.confirmFinish(missed),
    )
}

/** Whether [retailer] offers a drive service. */
fun offersDrive(retailer: RetailerRead): Boolean = retailer.services.orEmpty().any { it == RetailService.drive }

/** The list with one product ticked (or un-ticked); ticking it also brings a removed line back. */
fun withBought(list: GroceryListRead, itemId: String, bought: Boolean): GroceryListRead =
    withItem(list, itemId) { it.copy(isChecked = bought, isRemoved = if (bought) false else it.isRemoved) }

/** Ticks (or un-ticks) a product in the online list; null when the server refuses. */
suspend fun setItemBought(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    listId: String,
    itemId: String,
    bought: Boolean,
): Boolean? = attempt {
    // A new client wrapper is built on each call, carrying the caller's bearer token.
    val api = GroceryListsApi(baseUrl, client).apply { setBearerToken(accessToken) }
    val response = api.updateGroceryItem(listId, itemId, GroceryItemUpdate(isChecked = bought))
    // On a refused status the body is never read, and the caller gets null.
    if (!response.success) return@attempt null
    // The value returned is the server's isChecked, not the requested one.
    response.body().isChecked
}

/** Marks the online list completed; true once the server confirms it, null otherwise. */
suspend fun finishShopping(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    listId: String,
): Boolean? = attempt {
    val api = GroceryListsApi(baseUrl, client).apply { setBearerToken(accessToken) }
    val response = api.updateGroceryList(listId, GroceryListUpdate(isCompleted = true))
    if (!response.success) return@attempt null
    // takeIf turns a reported false into null, so callers only ever see true or null.
    response.body().isCompleted.takeIf { it }
}
