/*
 * Searches recipe ingredients for a query and passes the fetched token straight to
 * searchRecipeIngredients.
 */
package com.draravo.app

import com.draravo.app.recipes.IngredientPick
import com.draravo.app.recipes.searchRecipeIngredients

import io.ktor.client.HttpClient

/**
 * Unlike the others, a null token is passed on rather than short-circuited.
 */
suspend fun searchIngredientPicks(
    query: String,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
): List<IngredientPick>? =
    searchRecipeIngredients(client, baseUrl, freshToken(), query)
