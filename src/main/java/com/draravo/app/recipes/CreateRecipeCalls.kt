package com.draravo.app.recipes

import fr.brinelia.api.models.RecipeCreate

/**
 * The calls the recipe create form needs, as plain function values.
 */
class CreateRecipeCalls(
    val householdId: String,
    val search: suspend (String) -> List<IngredientPick>,
    val create: suspend (RecipeCreate) -> CreateResult,
    /** Uploads a recipe's photo given as base64 content; returns whether the upload succeeded. */
    val uploadPhoto: suspend (recipeId: String, contentBase64: String) -> Boolean,
)
