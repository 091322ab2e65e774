package com.draravo.app

import com.draravo.app.onboarding.loadCuisines
import fr.brinelia.api.models.ReferenceItemRead
import io.ktor.client.HttpClient

/** Cuisine source for the taste screen: loads the cuisine reference
 *  list with a fresh token, or returns null when no token is available. */
suspend fun loadTasteCuisines(
  freshToken: suspend () -> String?,
  client: HttpClient,
  baseUrl: String,
): List<ReferenceItemRead>? {
  // freshToken runs on every call, and a null token returns null without ever calling
  // loadCuisines.
  val token = freshToken() ?: return null
  return loadCuisines(client, baseUrl, token)
}
