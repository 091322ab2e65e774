/*
 * Fills the onboarding reference lists from the server, calling each loader without a token and
 * only for lists that hold no data yet. Calling it again skips lists already filled. The four
 * reference lists use null to mean "not loaded", while the ingredient families use an empty list.
 */
package com.draravo.app

import androidx.compose.runtime.MutableState
import com.draravo.app.onboarding.loadAllergens
import com.draravo.app.onboarding.loadCuisines
import com.draravo.app.onboarding.loadDiets
import com.draravo.app.onboarding.loadIngredientFamilies
import com.draravo.app.onboarding.loadUtensils
import fr.brinelia.api.models.IngredientFamilyRead
import fr.brinelia.api.models.ReferenceItemRead
import io.ktor.client.HttpClient

/**
 * Les listes de référence de l'onboarding : seules les listes encore absentes sont demandées.
 */
suspend fun loadReferenceData(
    client: HttpClient,
    baseUrl: String,
    allergens: MutableState<List<ReferenceItemRead>?>,
    dietItems: MutableState<List<ReferenceItemRead>?>,
    cuisineItems: MutableState<List<ReferenceItemRead>?>,
    utensilItems: MutableState<List<ReferenceItemRead>?>,
    familyItems: MutableState<List<IngredientFamilyRead>>,
) {
    if (allergens.value == null) allergens.value = loadAllergens(client, baseUrl, accessToken = null)
    if (dietItems.value == null) dietItems.value = loadDiets(client, baseUrl, accessToken = null)
    if (cuisineItems.value == null) cuisineItems.value = loadCuisines(client, baseUrl, accessToken = null)
    if (utensilItems.value == null) utensilItems.value = loadUtensils(client, baseUrl, accessToken = null)
    // Families count as missing while empty, so an empty server answer is requested again on every
    // call.
    if (familyItems.value.isEmpty()) {
        // A null result becomes an empty list, which the check above treats as not loaded.
        familyItems.value = loadIngredientFamilies(client, baseUrl, accessToken = null).orEmpty()
    }
}
