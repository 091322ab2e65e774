package com.draravo.app

import com.draravo.app.cache.PageCache
import com.draravo.app.recipes.deleteRecipe
import io.ktor.client.HttpClient

/**
 * Le bouton « Supprimer la recette ».
 *
 * `null` sans jeton de session. Un succès purge de la cache les listes de
 * recettes et la fiche de la recette supprimée ; un échec n'y touche pas.
 */
internal class DeleteRecipeAction(
    private val freshToken: suspend () -> String?,
    private val client: HttpClient,
    private val baseUrl: String,
    private val pageCache: PageCache,
) {
    suspend operator fun invoke(recipeId: String): Boolean? {
        val httpToken = freshToken() ?: return null
        val deleted = deleteRecipe(client, baseUrl, httpToken, recipeId)
        // Only an explicit true purges; false or null leave the cache as it was.
        if (deleted == true) {
            // The prefix matches the scopes built here for fridge and for-you lists.
            pageCache.drop("recipes:")
            pageCache.drop("recipe:${recipeId}")
        }
        return deleted
    }
}
