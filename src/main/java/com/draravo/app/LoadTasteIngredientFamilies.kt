/*
 * Fetches the ingredient family reference list with a freshly obtained token; when freshToken
 * yields null, it returns null without calling loadIngredientFamilies.
 */
package com.draravo.app

import com.draravo.app.onboarding.loadIngredientFamilies
import fr.brinelia.api.models.IngredientFamilyRead
import io.ktor.client.HttpClient

/** Ingredient family source -- same contract as [loadTasteCuisines]. */
suspend fun loadTasteIngredientFamilies(
  freshToken: suspend () -> String?,
  client: HttpClient,
  baseUrl: String,
): List<IngredientFamilyRead>? {
  val token = freshToken() ?: return null
  return loadIngredientFamilies(client, baseUrl, token)
}
