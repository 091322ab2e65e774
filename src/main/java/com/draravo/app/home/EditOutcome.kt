package com.draravo.app.home

import fr.brinelia.api.models.WeekBoardRead

/**
 * What a slot edit returned. [Done] carries the board the write produced; [NotAllowed] is the
 * edit being forbidden; [Refused] is the edit being turned down; [Failed] is any other failure.
 */
sealed interface EditOutcome {
    /**
     * Only Done carries data; the other three are singletons, so a when must still cover each.
     */
    data class Done(val board: WeekBoardRead) : EditOutcome
    data object NotAllowed : EditOutcome
    data object Failed : EditOutcome
    data object Refused : EditOutcome
}
