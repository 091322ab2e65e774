/*
 * Serializable wrapper for a list of meal steps; the steps key must be present when decoding.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class RecipeStepsPreviewRead(
    val steps: List<MealStepRead>,
)
