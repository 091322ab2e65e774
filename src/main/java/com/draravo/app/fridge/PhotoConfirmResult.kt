package com.draravo.app.fridge

import fr.brinelia.api.models.PantryScanConfirmRead

/** What confirming a scan can do: it went through, or it did not. */
sealed interface PhotoConfirmResult {
    /**
     * Carries the confirm read; a failure carries at most a status.
     */
    data class Done(val read: PantryScanConfirmRead) : PhotoConfirmResult

    /** The status, when there was one. */
    data class Failed(val status: Int?) : PhotoConfirmResult
}
