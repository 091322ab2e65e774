package com.draravo.app.groceries

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import fr.brinelia.api.apis.GroceryListsApi
import fr.brinelia.api.apis.PantryApi
import fr.brinelia.api.models.FinishShoppingRead
import fr.brinelia.api.models.FreezeSuggestionRead
import fr.brinelia.api.models.GroceryListRead
import fr.brinelia.api.models.PantryMove
import fr.brinelia.api.models.PantryStorage
import io.ktor.client.HttpClient
import java.util.Locale

/** Trimmed, with the first character upper-cased. */
private fun capitalized(name: String): String = name.trim().replaceFirstChar {
    // Locale.ROOT keeps the upper-casing the same whatever the device locale is.
    it.uppercase(Locale.ROOT)
}

/** The finish-shopping recap sentence: how many ingredients were filed,
 *  and any that couldn't be placed, by name. Strings default to French. */
fun stockedMessage(read: FinishShoppingRead, s: Strings = FrStrings): String =
    s.groceries.stockedInFridge(read.stockedCount)

/**
 * Null when nothing was incompatible, so no line is shown.
 */
fun incompatibleMessage(read: FinishShoppingRead, s: Strings = FrStrings): String? =
    if (read.incompatible.isEmpty()) null
    else s.groceries.notEntered(read.incompatible.map { capitalized(it) })

/** The freeze prompt line — `Toasted hazelnuts · 55 g` (or bare, when the
 *  quantity or unit is unknown). */
fun freezeLabel(suggestion: FreezeSuggestionRead, s: Strings = FrStrings): String {
    // The amount appears only when both quantity and unit are present; if either is null it
    // becomes the empty string and the label is the bare name.
    val amount = suggestion.quantity?.let { qty ->
        suggestion.unit?.let { " · ${groceryQuantity(qty, it, s)}" }
    }.orEmpty()
    return capitalized(name(s, suggestion.ingredientName, suggestion.ingredientNameEn)) + amount
}

/** Finish the list and stock what was bought. Null when the
 *  call failed. */
suspend fun finishAndStock(
    client: HttpClient, baseUrl: String, accessToken: String, listId: String,
): FinishShoppingRead? = attempt {
    val api = GroceryListsApi(baseUrl, client).also { it.setBearerToken(accessToken) }
    val response = api.finishShopping(listId)
    // A non-success response is reported as null, like a failed call, and its body is never read.
    if (!response.success) null else response.body()
}

/** Move one pantry item to the freezer. True when the item was moved;
 *  null when the call failed. */
suspend fun moveToFreezer(
    client: HttpClient, baseUrl: String, accessToken: String,
    householdId: String, pantryItemId: String,
): Boolean? = attempt {
    val api = PantryApi(baseUrl, client).also { it.setBearerToken(accessToken) }
    // Never false: an unsuccessful response maps to null, the same as a failed call, so callers
    // see only true or null.
    if (api.movePantryItem(householdId, pantryItemId, PantryMove(PantryStorage.freezer)).success) true
    else null
}

/** Whether finishing a list would actually put something away — checks the
 *  pending rows. */
fun needsStocking(list: GroceryListRead?): Boolean = toStockRows(list).isNotEmpty()

/** Mark what the house already has, across the whole list. Null when the
 *  call failed. */
suspend fun stockAlreadyHad(
    client: HttpClient, baseUrl: String, accessToken: String, listId: String,
): FinishShoppingRead? = attempt {
    val api = GroceryListsApi(baseUrl, client).also { it.setBearerToken(accessToken) }
    val response = api.stockAlreadyHad(listId)
    // Same rule as finishing: non-success gives null.
    if (!response.success) null else response.body()
}
