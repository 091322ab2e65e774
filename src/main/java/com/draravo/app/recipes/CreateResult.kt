/*
 * Outcome of a create call: either the created recipe, or one of three failure kinds that carry no
 * data.
 */
package com.draravo.app.recipes

import fr.brinelia.api.models.RecipeRead

sealed interface CreateResult {
    data class Created(val recipe: RecipeRead) : CreateResult
    data object Premium : CreateResult
    data object Refused : CreateResult
    data object Failed : CreateResult
}
