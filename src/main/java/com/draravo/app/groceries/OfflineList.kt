package com.draravo.app.groceries

import fr.brinelia.api.apis.GroceryListsApi
import fr.brinelia.api.models.GroceryItemUpdate
import fr.brinelia.api.models.GroceryListRead

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json

/**
 * The offline side of a grocery list: the list's outbox (enqueue, optimistic overlay, flush),
 * the cached copy of a list's render data, and sending one queued change to the API.
 */

private val copyJson = Json {
    // ignoreUnknownKeys lets a cached copy with extra fields still decode; encodeDefaults also
    // writes fields that hold their default values.
    ignoreUnknownKeys = true
    encodeDefaults = true
}

/** True when two changes are about the same thing, so the newer one is a later value of it. */
private fun sameTarget(a: PendingChange, b: PendingChange): Boolean =
    when (a) {
        is PendingChange.Bought -> b is PendingChange.Bought && b.itemId == a.itemId
        is PendingChange.Removed -> b is PendingChange.Removed && b.itemId == a.itemId
        is PendingChange.Quantity -> b is PendingChange.Quantity && b.itemId == a.itemId
        PendingChange.Finish -> b == PendingChange.Finish
    }

/** Queues [change] FIFO, replacing an older queued change about the same thing (a flip-flop). */
fun List<PendingChange>.enqueue(change: PendingChange): List<PendingChange> {
    // Dropping every queued Finish here lets it be put back at the end, so Finish always stays
    // last: [Bought(a), Finish] plus Quantity(b) gives [Bought(a), Quantity(b), Finish].
    val kept = filterNot { sameTarget(it, change) || it == PendingChange.Finish }
    // Finish is appended only when it was already queued or is the new change itself.
    val finish = if (change != PendingChange.Finish && PendingChange.Finish !in this) {
        emptyList()
    } else {
        listOf(PendingChange.Finish)
    }
    return if (change == PendingChange.Finish) kept + finish else kept + change + finish
}

/** Shows the list the way the pending changes leave it, by running them over the live copy. */
fun GroceryListRead.applyPending(pending: List<PendingChange>): GroceryListRead =
    pending.fold(this) { current, change ->
        when (change) {
            is PendingChange.Bought -> withBought(current, change.itemId, change.bought)
            is PendingChange.Removed -> withRemoved(current, change.itemId, change.removed)
            is PendingChange.Quantity -> withQuantity(current, change.itemId, change.quantity)
            PendingChange.Finish -> current.copy(isCompleted = true)
        }
    }

/**
 * Replays the outbox in order against [send]. Stops at the first OFFLINE outcome, leaving that
 * change and the rest pending, and collects the REFUSED ones while moving on past them.
 */
suspend fun flush(
    pending: List<PendingChange>,
    send: suspend (PendingChange) -> SendOutcome,
): FlushResult {
    val refused = mutableListOf<PendingChange>()
    for ((index, change) in pending.withIndex()) {
        when (send(change)) {
            SendOutcome.SENT -> Unit
            SendOutcome.REFUSED -> refused += change
            // drop(index) keeps the change that went offline and everything after it; REFUSED
            // changes before it are not requeued and only show up in refused.
            SendOutcome.OFFLINE -> return FlushResult(pending.drop(index), refused)
        }
    }
    return FlushResult(emptyList(), refused)
}

fun encodeCopy(copy: OfflineCopy): String = copyJson.encodeToString(OfflineCopy.serializer(), copy)

fun decodeCopy(text: String): OfflineCopy? =
    try {
        copyJson.decodeFromString(OfflineCopy.serializer(), text)
    } catch (_: Exception) {
        // A malformed or unreadable copy gives null instead of throwing.
        null
    }

/** The cache's file name for one list. Only letters, digits and '-' of the id reach the file name. */
fun copyFileName(listId: String): String =
    "grocery_list_${listId.filter { it.isLetterOrDigit() || it == '-' }}.json"

/**
 * Sends one change to the API and reports how it came out: a missing token, a failure, a 401 or a
 * non-4xx error counts as OFFLINE, any other 4xx as REFUSED. Cancellation is passed on.
 */
suspend fun sendChange(
    client: HttpClient,
    baseUrl: String,
    accessToken: String?,
    listId: String,
    change: PendingChange,
): SendOutcome {
    // Without a token the change stays queued rather than being dropped.
    if (accessToken == null) return SendOutcome.OFFLINE
    return try {
        val api = GroceryListsApi(baseUrl, client)
        api.setBearerToken(accessToken)
        val response = when (change) {
            is PendingChange.Bought ->
                api.updateGroceryItem(listId, change.itemId, GroceryItemUpdate(isChecked = change.bought))
            is PendingChange.Removed ->
                api.updateGroceryItem(listId, change.itemId, GroceryItemUpdate(isRemoved = change.removed))
            is PendingChange.Quantity ->
                api.updateGroceryItem(listId, change.itemId, GroceryItemUpdate(quantity = change.quantity))
            PendingChange.Finish -> api.finishShopping(listId)
        }
        // 401 has to be matched before the 4xx range, or it would count as REFUSED.
        when (response.status) {
            in 200..299 -> SendOutcome.SENT
            // A 401 keeps the change for a later try instead of dropping it.
            401 -> SendOutcome.OFFLINE
            in 400..499 -> SendOutcome.REFUSED
            else -> SendOutcome.OFFLINE
        }
    } catch (e: CancellationException) {
        // Rethrown so that the catch-all below never turns a cancelled coroutine into an OFFLINE
        // outcome.
        throw e
    } catch (_: Exception) {
        SendOutcome.OFFLINE
    }
}
