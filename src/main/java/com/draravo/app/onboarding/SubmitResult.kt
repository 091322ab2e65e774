/*
 * Outcome of an onboarding submit: the returned week board, or a failure message.
 */
package com.draravo.app.onboarding

import androidx.compose.runtime.Stable
import fr.brinelia.api.models.WeekBoardRead

@Stable
sealed interface SubmitResult {
    data class Done(val board: WeekBoardRead) : SubmitResult
    data class Failed(val message: String) : SubmitResult
}
