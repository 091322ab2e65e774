package com.draravo.app.recipes

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap

import fr.brinelia.api.models.RecipeSummaryRead

/**
 * Shared memory of which recipes the user loves: local gestures layered on top
 * of what the server last reported.
 */
class RecipeLoves {
    /** Gesture intents by recipe id: `true` loved, `false` unloved, absent when
     *  no gesture has been made since the last wipe. */
    val touched: SnapshotStateMap<String, Boolean> = mutableStateMapOf()

    /** Summaries captured when a recipe is loved, newest first. */
    val recent: SnapshotStateList<RecipeSummaryRead> = mutableStateListOf()

    /** Server-reported `lovedByMe` by recipe id. */
    private val known = HashMap<String, Boolean>()

    /**
     * Whether [recipe] is loved: a local gesture wins, otherwise the recipe's
     * own `lovedByMe`, which is also remembered for later reads by id.
     */
    fun loved(recipe: RecipeSummaryRead): Boolean {
        // A null report leaves any remembered value in place.
        recipe.lovedByMe?.let { known[recipe.id] = it }
        return isLoved(recipe.id, known[recipe.id], touched)
    }

    /**
     * Reads the heart of [recipeId], remembering [fromServer] first when it is
     * not null.
     */
    fun loved(recipeId: String, fromServer: Boolean?): Boolean {
        fromServer?.let { known[recipeId] = it }
        return loved(recipeId)
    }

    /** Reads by id, using the last remembered server report. */
    fun loved(recipeId: String): Boolean = isLoved(recipeId, known[recipeId], touched)

    /**
     * Records an intent without sending it.
     */
    fun mark(recipeId: String, loved: Boolean) {
        touched[recipeId] = loved
    }

    /**
     * Flips the heart of [recipeId]: the intent is marked, [summary] is moved
     * to the front of [recent] on a like, the intent is sent, and a failure
     * restores the previous state.
     *
     * Returns whether [send] confirmed the change.
     */
    suspend fun toggle(
        recipeId: String,
        summary: RecipeSummaryRead?,
        send: suspend (String, Boolean) -> Boolean,
    ): Boolean {
        // Read before marking, so a failure can roll back to the state shown before the tap.
        val wasLoved = loved(recipeId)
        val loved = !wasLoved
        // Marked before sending, so readers see the new heart while the call is suspended.
        touched[recipeId] = loved
        // An unlike leaves [recent] as it is; [isLoved] filters the row out.
        if (loved && !wasLoved && summary != null) {
            // Dropping any earlier row first keeps one row per id in recent.
            recent.removeAll { it.id == recipeId }
            recent.add(0, summary)
        }
        val confirmed = send(recipeId, loved)
        // The rollback leaves an explicit entry rather than removing the intent, and a row added
        // to recent stays there.
        if (!confirmed) touched[recipeId] = wasLoved
        return confirmed
    }

    /**
     * Wipes the memory.
     */
    fun clear() {
        touched.clear()
        recent.clear()
        // After this, reads by id give false until a server report is remembered again.
        known.clear()
    }
}
