package com.draravo.app.groceries

/** The pending changes a flush could not push. */
data class FlushResult(
    /** Changes left in the queue. */
    val remaining: List<PendingChange>,
    /** Changes that were refused. */
    val refused: List<PendingChange>,
)
