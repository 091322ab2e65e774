package com.draravo.app

import com.draravo.app.recipes.loadForYou
import fr.brinelia.api.models.RecipeSummaryRead
import io.ktor.client.HttpClient

/**
 * Invokable qui charge « Pour vous » :
 *
 * - pas encore de jeton de session : `null`, pas une liste vide ;
 * - jeton en main : la réponse de [loadForYou], telle quelle.
 */
internal class LoadForYouCall(
    private val freshToken: suspend () -> String?,
    private val client: HttpClient,
    private val baseUrl: String,
    private val h: String,
    private val limit: Int,
) {
    suspend operator fun invoke(): List<RecipeSummaryRead>? {
        // Returning before any request keeps the missing-token case as null, apart from an empty
        // list the server may send.
        val httpToken = freshToken() ?: return null
        return loadForYou(client, baseUrl, httpToken, h, limit)
    }
}
