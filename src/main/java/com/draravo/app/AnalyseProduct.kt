package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.groceries.ProductLookup
import com.draravo.app.groceries.loadProductAnalysis
import com.draravo.app.profile.loadMyHousehold
import io.ktor.client.HttpClient

/**
 * Load the profile-aware reading of a product for the known member. When no member is known and
 * it cannot be read from the household, or no token is available, the lookup reads as
 * [ProductLookup.Failed].
 */
suspend fun analyseProduct(
    barcode: String,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    myMemberId: MutableState<String?>,
): ProductLookup {
    // Resolve the member to read against: the cached one, else the one from the household read,
    // which is then cached.
    var memberId = myMemberId.value
    if (memberId == null) {
        val refreshed = freshToken()
        if (refreshed != null) {
            memberId = loadMyHousehold(client, baseUrl, refreshed)?.memberId?.also { myMemberId.value = it }
        }
    }
    // A second token is asked for even when one was just fetched for the household read; the
    // analysis uses this one.
    val token = freshToken()
    // A missing member or token reads as Failed; no analysis request is made.
    if (memberId == null || token == null) return ProductLookup.Failed
    return loadProductAnalysis(client, baseUrl, token, barcode, memberId)
}
