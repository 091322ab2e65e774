package com.draravo.app.groceries

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.ui.LocalStore
import fr.brinelia.api.models.GroceryListRead
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps one open grocery list in sync with the server: [load] fetches the
 * list, [send] applies one [PendingChange] (see [SendOutcome]), [store] keeps
 * an offline copy there.
 *
 * The displayed list is always the server list with the pending changes
 * applied, recomputed by [show].
 */
class GroceryListSync internal constructor(
    val listId: String,
    private val load: suspend (String) -> GroceryListRead?,
    private val send: suspend (PendingChange) -> SendOutcome,
    private val store: LocalStore,
    /** A function, not a value, so the current strings are read each time they are used. */
    private val texts: () -> Strings = { FrStrings },
) {
    private var server: GroceryListRead? = null

    /** What is actually on screen, already combined with [pending]. */
    var list by mutableStateOf<GroceryListRead?>(null)
        private set

    /** True only when there is no list at all to show. */
    var failed by mutableStateOf(false)
        private set

    /** True when the last load or send did not reach the server while a list is shown. */
    var offline by mutableStateOf(false)
        private set

    private var pending: List<PendingChange> = emptyList()

    private val flushing = Mutex()

    private fun show() {
        list = server?.applyPending(pending)
    }

    private fun save() {
        // Nothing is written until a server list exists, so an offline copy always has a list for
        // its pending changes.
        server?.let { store.write(copyFileName(listId), encodeCopy(OfflineCopy(it, pending))) }
    }

    /**
     * Never wipes known contents on failure.
     */
    suspend fun refresh() {
        val copy = store.read(copyFileName(listId))?.let { decodeCopy(it) }
        // Only install the file copy when nothing is known from the server yet.
        if (server == null && copy != null) {
            server = copy.list
            pending = copy.pending
            show()
        }

        val fresh = load(listId)
        if (fresh != null) {
            server = fresh
            offline = false
        } else if (server != null) {
            offline = true
        }
        // Set from the server copy rather than the fetch result, so a file copy or earlier load
        // keeps the list on screen.
        failed = server == null
        show()
        save()
        flushNow()
    }

    /**
     * Record the change, then try to send it.
     */
    suspend fun change(change: PendingChange, onRefused: (String) -> Unit) {
        pending = pending.enqueue(change)
        show()
        save()
        flushNow(onRefused)
    }

    /** Applies a change the server has already made, without sending it. */
    fun serverDid(change: PendingChange) {
        server = server?.applyPending(listOf(change))
        show()
        save()
    }

    suspend fun flushNow(onRefused: (String) -> Unit = {}) {
        if (pending.isEmpty()) return
        flushing.withLock {
            // Snapshot: [change] can enqueue more while a send is suspended, and those must not be
            // judged by this outcome.
            val attempted = pending
            val outcome = flush(attempted) { item ->
                val result = send(item)
                // Folds each accepted change into the server copy at once, so a later failed send
                // does not undo it on screen.
                if (result == SendOutcome.SENT) server = server?.applyPending(listOf(item))
                result
            }
            // What happened to an attempted change is decided now. Anything
            // added meanwhile was never sent and must survive regardless.
            val arrivedMeanwhile = pending.filterNot { it in attempted }
            // Keeps attempted changes that are still unsent and still in [pending], ahead of newer
            // ones, so their order is preserved.
            pending = outcome.remaining.filter { it in pending } + arrivedMeanwhile

            offline = outcome.remaining.isNotEmpty()
            if (outcome.refused.isNotEmpty()) onRefused(texts().groceries.lineChanged)
            show()
            save()
        }
    }

    val hasPending: Boolean get() = pending.isNotEmpty()
}
