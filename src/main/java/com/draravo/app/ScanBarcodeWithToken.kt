package com.draravo.app

import com.draravo.app.groceries.ScanResult
import com.draravo.app.groceries.scanBarcode
import io.ktor.client.HttpClient

/**
 * Fetch a fresh access token, then scan [barcode] for `listId`. Returns
 * [ScanResult.Failed] when no token is available or [scanBarcode] gives no result.
 */
public suspend fun scanBarcodeWithToken(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    listId: String,
    barcode: String,
): ScanResult {
    // A missing token and an empty scan both end as Failed, so callers cannot tell them apart.
    val token = freshToken() ?: return ScanResult.Failed
    return scanBarcode(client, baseUrl, token, listId, barcode) ?: ScanResult.Failed
}
