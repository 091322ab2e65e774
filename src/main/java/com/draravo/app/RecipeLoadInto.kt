/*
 * Loads one recipe through the page cache under the key "recipe:<id>", then writes the recipe and
 * a failure flag into Compose state.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState

import com.draravo.app.api.publicOrSignedIn
import com.draravo.app.auth.AuthSession
import com.draravo.app.cache.Page
import com.draravo.app.cache.PageCache
import com.draravo.app.recipe.loadRecipe

import fr.brinelia.api.models.RecipeRead

import io.ktor.client.HttpClient

// Loads the recipe through the page cache; a null result marks the load as failed.
suspend fun loadRecipeInto(
	pageCache: PageCache,
	recipeId: String,
	auth: AuthSession,
	captureToken: suspend () -> String?,
	fetchClient: HttpClient,
	url: String,
	recipe: MutableState<RecipeRead?>,
	failed: MutableState<Boolean>,
) {
	val returned = pageCache.get("recipe:$recipeId", Page.RECIPE) {
		publicOrSignedIn(auth.hasAccount, captureToken) { token ->
			loadRecipe(fetchClient, url, token, recipeId)
		}
	}
	// Both states are set on every call, so a failed reload replaces an earlier recipe with null
	// instead of keeping it.
	recipe.value = returned
	failed.value = returned == null
}
