/*
 * Serializable holder for optional substitution choices; a missing choices key decodes to null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class RecipeStepsPreview(
    val choices: List<SubstitutionChoice>? = null,
)
