package com.draravo.app.home

import fr.brinelia.api.models.WeekBoardRead

/** Outcome of placing a meal on the week board. */
sealed interface PlaceResult {
    data class Placed(val board: WeekBoardRead) : PlaceResult
    data object Incompatible : PlaceResult
    /**
     * Kept apart from Incompatible, so callers can handle each outcome differently.
     */
    data object Failed : PlaceResult
}
