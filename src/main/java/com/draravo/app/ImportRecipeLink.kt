/*
 * Submits a recipe link through createRecipeImport after fetching a fresh token; h is passed on
 * unchanged.
 */
package com.draravo.app

import com.draravo.app.recipes.ImportResult
import com.draravo.app.recipes.createRecipeImport

import io.ktor.client.HttpClient

suspend fun importRecipeLink(
    url: String,
    freshToken: suspend () -> String?,
    client: HttpClient,
    baseUrl: String,
    h: String,
): ImportResult {
    val token = freshToken() ?: return ImportResult.Failed
    // A null token or a null import result both become ImportResult.Failed.
    return createRecipeImport(client, baseUrl, token, h, url) ?: ImportResult.Failed
}
