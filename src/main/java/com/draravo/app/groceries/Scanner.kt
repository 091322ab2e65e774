package com.draravo.app.groceries

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name

import fr.brinelia.api.apis.GroceryListsApi
import fr.brinelia.api.models.GroceryScanCreate
import fr.brinelia.api.models.GroceryScanOutcome

import io.ktor.client.HttpClient

/**
 * Turn a scan result into the one card the list shows. Pure, so it can be tested without a camera.
 *
 * The card names the product, so the person can see which row the tick landed on.
 */
fun scanCard(result: ScanResult, s: Strings = FrStrings): ScanCard = when (result) {
    // Failed never claims the item is missing from the list; it points at the connection instead.
    ScanResult.Failed -> ScanCard(s.groceries.productNotChecked, s.groceries.checkConnection, good = false)
    ScanResult.PremiumRequired ->
        ScanCard(s.groceries.scannerPremium, s.groceries.tickByHand, good = false)
    is ScanResult.Read -> {
        val scan = result.scan
        val item = scan.item
        // Without a list item the name is empty after displayName.
        val name = displayName(item?.let { s.name(fr = it.nameFr, en = it.nameEn) })
        // Outcomes not matched below show the not-in-list card.
        when (scan.outcome) {
            // The scanned product's own name wins when present; the list row's name is always
            // passed too.
            GroceryScanOutcome.added -> ScanCard(
                s.groceries.inYourCart,
                s.groceries.tickedAs(scan.productName ?: name, name),
                good = true,
            )
            GroceryScanOutcome.already_in_cart ->
                ScanCard(s.groceries.alreadyInCart, s.groceries.wasAlreadyTicked(name), good = true)
            GroceryScanOutcome.check_label ->
                ScanCard(s.groceries.checkLabel, s.groceries.mightNotSuit, good = false)
            GroceryScanOutcome.unknown_product ->
                // The barcode did not resolve to a known product; the person can pick by hand.
                ScanCard(s.groceries.unknownProduct, s.groceries.unknownBarcode, good = false)
            else ->
                ScanCard(s.groceries.notInList, s.groceries.nothingTicked, good = false)
        }
    }
}

/** The trimmed name with its first letter capitalized; empty when there is no name. */
private fun displayName(name: String?): String = (name ?: "").trim().replaceFirstChar { it.uppercase() }

/**
 * Only a barcode of a shape that could be a real product reaches the backend: 8 to 20 digits.
 * UPC-A is a 12-digit code that scans as a 13-digit EAN behind a leading zero.
 *
 * Returns the canonical form, or null when the code is not a product barcode.
 */
fun normalizeBarcode(raw: String): String? {
    val code = raw.trim()
    // Empty, short, long or non-digit input all yield null, so nothing reaches the backend.
    if (code.length !in 8..20 || !code.all { it.isDigit() }) return null
    // UPC-A gains a leading zero to match its EAN-13 reading: 036000291452 becomes 0036000291452.
    return if (code.length == 12) "0$code" else code
}

/**
 * Continuous scanning turns every frame the code sits in front of the camera into a read — so the
 * same code read again within three seconds counts as a repeat.
 */
fun isRepeat(code: String, lastCode: String?, lastAtMs: Long, nowMs: Long): Boolean =
    code == lastCode && nowMs - lastAtMs < 3_000L

/**
 * Deliver a barcode to our backend and let it tick the cart.
 *
 * A 402 answer means premium is required; any other failure, or no answer at all, is [ScanResult.Failed].
 */
suspend fun scanBarcode(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    listId: String,
    barcode: String,
): ScanResult = attempt {
    val api = GroceryListsApi(baseUrl = baseUrl, httpClient = client)
    api.setBearerToken(accessToken)

    val res = api.scanGroceryProduct(
        groceryListId = listId,
        groceryScanCreate = GroceryScanCreate(barcode = barcode),
    )

    // Success is checked first, so body() is read only from a successful answer and 402 only
    // matters otherwise.
    when {
        res.success -> ScanResult.Read(res.body())
        res.status == 402 -> ScanResult.PremiumRequired
        else -> ScanResult.Failed
    }
} ?: ScanResult.Failed
