/*
 * Stocks a list's already-had items on the server and reports the result. A missing token or a
 * null reply shows the no-answer message. Otherwise the list sync refreshes, and forget is called
 * for the fridge key prefixes when anything was stocked. Freeze suggestions go to a follow-up
 * state instead of a snackbar.
 */
package com.draravo.app

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.draravo.app.cache.PageCache
import com.draravo.app.groceries.GroceryListSync
import com.draravo.app.groceries.stockAlreadyHad
import com.draravo.app.groceries.stockedMessage
import com.draravo.app.i18n.Strings
import com.draravo.app.ui.SilentMessages

import fr.brinelia.api.models.FinishShoppingRead

import io.ktor.client.HttpClient

internal suspend fun stockConfirmed(
    freshToken: suspend () -> String?,
    snackbar: SilentMessages,
    strings: Strings,
    sync: GroceryListSync,
    client: HttpClient,
    serverUrl: String,
    alreadyHadToConfirm: MutableState<GroceryListSync?>,
    pageCache: PageCache,
    fridgeReload: MutableState<Int>,
    alreadyHadStocked: MutableState<FinishShoppingRead?>,
    cacheVersion: MutableIntState,
) {
    val auth = freshToken()
    val read = if (auth == null) null else stockAlreadyHad(client, serverUrl, auth, sync.listId)
    // Cleared before either outcome so the confirmation prompt closes even when the request fails.
    alreadyHadToConfirm.value = null
    if (read == null) {
        snackbar.showSnackbar(strings.serverNoAnswer)
    } else {
        sync.refresh()
        if (read.stockedCount > 0) {
            forget(pageCache, cacheVersion, "fridge:", "recipes:fridge:")
            // Incrementing the counter makes readers of this state reload, e.g. 2 becomes 3.
            fridgeReload.value = fridgeReload.value + 1
        }

        if (read.freezeSuggestions.isNotEmpty()) {
            alreadyHadStocked.value = read
        } else {
            snackbar.showSnackbar(stockedMessage(read, strings))
        }
    }
}
