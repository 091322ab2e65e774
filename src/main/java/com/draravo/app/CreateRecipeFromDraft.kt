/*
 * Creates a recipe from a draft by fetching a fresh token and then calling createRecipe.
 */
package com.draravo.app

import com.draravo.app.recipes.CreateResult
import com.draravo.app.recipes.createRecipe

import fr.brinelia.api.models.RecipeCreate

import io.ktor.client.HttpClient

suspend fun createRecipeFromDraft(
    create: RecipeCreate,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
): CreateResult {
    val token = freshToken() ?: return CreateResult.Failed
    // A null from createRecipe also becomes CreateResult.Failed.
    return createRecipe(client, baseUrl, token, create) ?: CreateResult.Failed
}
