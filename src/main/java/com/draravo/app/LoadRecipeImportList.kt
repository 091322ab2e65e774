/*
 * Loads one household's recipe imports by passing a fresh token to loadRecipeImports.
 */
package com.draravo.app

import com.draravo.app.recipes.loadRecipeImports

import fr.brinelia.api.models.RecipeImportRead

import io.ktor.client.HttpClient

suspend fun loadRecipeImportList(
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    householdId: String,
): List<RecipeImportRead>? {
    // Null here means no token, so callers cannot tell it apart from a null load result.
    val token = freshToken() ?: return null
    return loadRecipeImports(client, baseUrl, token, householdId)
}
