package com.draravo.app.onboarding

import fr.brinelia.api.apis.ReferenceApi
import fr.brinelia.api.infrastructure.HttpResponse
import fr.brinelia.api.models.IngredientFamilyRead
import fr.brinelia.api.models.ReferenceItemRead
import io.ktor.client.HttpClient
import java.util.concurrent.CancellationException

//
// Données de référence pour les étapes d'onboarding, lues depuis le backend via ReferenceApi.
//

// Longueur minimale d'un terme pour interroger la recherche par autocomplétion.
internal const val SEARCH_MIN_LETTERS: Int = 2

// Recharge la liste des allergènes.
suspend fun loadAllergens(client: HttpClient, baseUrl: String, accessToken: String?): List<ReferenceItemRead>? =
    referenceList(client, baseUrl, accessToken) { it.listAllergens() }

// Recharge la liste des régimes.
suspend fun loadDiets(client: HttpClient, baseUrl: String, accessToken: String?): List<ReferenceItemRead>? =
    referenceList(client, baseUrl, accessToken) { it.listDiets() }

// Recharge la liste des styles culinaires.
suspend fun loadCuisines(client: HttpClient, baseUrl: String, accessToken: String?): List<ReferenceItemRead>? =
    referenceList(client, baseUrl, accessToken) { it.listCuisines() }

// Recharge la liste des équipements.
suspend fun loadUtensils(client: HttpClient, baseUrl: String, accessToken: String?): List<ReferenceItemRead>? =
    referenceList(client, baseUrl, accessToken) { it.listUtensils() }

// Recharge la liste des familles d'ingrédients ; renvoie null en cas d'échec.
suspend fun loadIngredientFamilies(client: HttpClient, baseUrl: String, accessToken: String?): List<IngredientFamilyRead>? =
    try {
        val api = ReferenceApi(baseUrl, client)
        if (accessToken != null) api.setBearerToken(accessToken)
        val response = api.listIngredientFamilies()
        if (response.success) response.body() else null
    } catch (e: CancellationException) {
        // Same cancellation rule as in referenceList.
        throw e
    } catch (_: Exception) {
        null
    }

// Mutualise le chargement d'une liste d'éléments de référence et renvoie null en cas d'échec.
private suspend fun referenceList(
    client: HttpClient,
    baseUrl: String,
    accessToken: String?,
    call: suspend (ReferenceApi) -> HttpResponse<List<ReferenceItemRead>>,
): List<ReferenceItemRead>? =
    try {
        val api = ReferenceApi(baseUrl, client)
        // With a null token, no bearer token is set on this api instance.
        if (accessToken != null) api.setBearerToken(accessToken)
        val response = call(api)
        // A non-success status gives null, while a successful empty body gives an empty list, so
        // callers can tell failure from no items.
        if (response.success) response.body() else null
    } catch (e: CancellationException) {
        // Rethrown before the generic catch so coroutine cancellation propagates instead of
        // becoming a null result.
        throw e
    } catch (_: Exception) {
        null
    }

// Recherche des ingrédients par autocomplétion (8 résultats au plus). Renvoie une liste vide si le
// terme est trop court (< SEARCH_MIN_LETTERS caractères utiles) ou si l'appel échoue.
suspend fun searchIngredients(
    client: HttpClient,
    baseUrl: String,
    accessToken: String?,
    query: String,
): List<IngredientRef> {
    val term = query.trim()
    // Length is checked after trimming: " a " becomes "a", length 1, so no request is made; the
    // trimmed term is what gets sent.
    if (term.length < SEARCH_MIN_LETTERS) return emptyList()
    return try {
        val api = ReferenceApi(baseUrl, client)
        if (accessToken != null) api.setBearerToken(accessToken)
        val response = api.searchIngredients(term, 8)
        if (response.success) response.body().map { IngredientRef(it.id, it.nameFr, it.groupSize, nameEn = it.nameEn) } else emptyList()
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        // Failures also give an empty list, so callers cannot tell them from a search with no
        // matches.
        emptyList()
    }
}
