package com.draravo.app.recipe

import fr.brinelia.api.models.MealStepRead

/**
 * The outcome of a choice saved on the server.
 *
 * A failure is a value, not an exception.
 */
sealed interface ChoiceResult {
    /** Accepted, with the saved [choices] and the resulting [steps]. */
    data class Saved(val choices: Map<String, String>, val steps: List<MealStepRead>) : ChoiceResult

    /** Not accepted: [message] says why. */
    data class Refused(val message: String) : ChoiceResult
}
