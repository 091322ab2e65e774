package com.draravo.app.onboarding

import fr.brinelia.api.models.WeekBoardRead

/**
 * The onboarding preview outcome: either the generated week board ([Done]) or a failure carrying a
 * message to display ([Failed]).
 */
sealed interface PreviewResult {
    data class Done(val board: WeekBoardRead) : PreviewResult

    /**
     * Keeps only display text, so callers cannot tell failure causes apart from this type.
     */
    data class Failed(val message: String) : PreviewResult
}
