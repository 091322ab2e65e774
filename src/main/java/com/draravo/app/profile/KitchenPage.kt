package com.draravo.app.profile

import com.draravo.app.onboarding.MealKey
import com.draravo.app.onboarding.MealsGrid
import com.draravo.app.onboarding.UtensilsChoice
import com.draravo.app.onboarding.mealTimesPatch
import fr.brinelia.api.apis.HouseholdsApi
import fr.brinelia.api.apis.ReferenceApi
import fr.brinelia.api.models.HouseholdRead
import fr.brinelia.api.models.ReferenceItemRead
import fr.brinelia.api.models.UtensilRead
import fr.brinelia.api.models.UtensilsPut
import io.ktor.client.HttpClient
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonObject

/** The data the kitchen page loads. */
data class KitchenPage(
    val items: List<ReferenceItemRead>,
    val choice: UtensilsChoice,
    val household: HouseholdRead,
)

/** The user's current kitchen choice: the codes of the catalogue items the household owns. */
internal fun kitchenChoice(owned: List<UtensilRead>, items: List<ReferenceItemRead>): UtensilsChoice {
    val selected = owned.map { it.utensilId }.toSet()
    // Owned utensils missing from the catalogue, and catalogue items without a code, drop out of
    // the choice; duplicate codes collapse in the set.
    return UtensilsChoice(items.filter { it.id in selected }.mapNotNull { it.code }.toSet())
}

/** loadKitchenPage reads the utensil catalogue, the user's selection, and the household (its meal-time grid),
 * or null on any failure. */
internal suspend fun loadKitchenPage(client: HttpClient, baseUrl: String, accessToken: String, householdId: String): KitchenPage? = attempt {
    // One authorised client serves both household requests.
    val household = HouseholdsApi(baseUrl, client).apply { setBearerToken(accessToken) }
    val utensils = household.getUtensils(householdId)
    val reference = ReferenceApi(baseUrl, client).apply { setBearerToken(accessToken) }.listUtensils()
    val profile = household.getHousehold(householdId)
    // All three requests run before any is checked, and a body is read only once every one
    // succeeded, so one failed request fails the whole page.
    if (!utensils.success || !reference.success || !profile.success) return@attempt null
    val items = reference.body()
    KitchenPage(items, kitchenChoice(utensils.body(), items), profile.body())
}

/** The save change the builder's per-meal times produce on the household. */
internal fun mealTimesChange(grid: MealsGrid, times: Map<MealKey, Int>): KitchenChange = KitchenChange.Household(mealTimesPatch(grid, times))

/** saveKitchen routes the edit to the right endpoint: the utensil set, or the household's meal times. */
internal suspend fun saveKitchen(client: HttpClient, baseUrl: String, accessToken: String, householdId: String, change: KitchenChange): Boolean? = attempt {
    // A null result means a call threw; the utensil branch returns false when the server answers
    // without success.
    when (change) {
        is KitchenChange.Utensils -> HouseholdsApi(baseUrl, client).apply { setBearerToken(accessToken) }
            .putUtensils(householdId, UtensilsPut(change.choice.utensilIds(change.items)))
            .success
        is KitchenChange.Household -> patchHousehold(client, baseUrl, accessToken, householdId, change.patch)
    }
}

/** Runs the block, turning any failure but cancellation into null. */
private suspend fun <T> attempt(block: suspend () -> T): T? = try {
    block()
} catch (e: CancellationException) {
    // Coroutine cancellation arrives as a CancellationException; rethrowing it keeps cancellation
    // working instead of turning it into a null result the caller would treat as a failed load.
    throw e
} catch (e: Exception) {
    null
}
