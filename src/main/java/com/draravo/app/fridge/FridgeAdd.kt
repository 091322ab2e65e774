package com.draravo.app.fridge

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.onboarding.IngredientRef
import com.draravo.app.onboarding.SEARCH_MIN_LETTERS
import com.draravo.app.recipes.IngredientPick
import com.draravo.app.recipes.parseQuantity
import com.draravo.app.recipes.unitFor

import fr.brinelia.api.apis.PantryApi
import fr.brinelia.api.apis.ReferenceApi
import fr.brinelia.api.models.PantryItemCreate
import fr.brinelia.api.models.PantryStorage

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

/** Les seules unités où le frigo sait compter. */
val FRIDGE_UNITS = listOf("piece", "g", "kg", "ml", "cl", "l")

/**
 * L'unité proposée pour un aliment : celle de l'aliment ([unitFor]) si le
 * frigo sait la compter, sinon le gramme.
 */
fun fridgeUnitFor(pick: IngredientPick): String = unitFor(pick).takeIf { it in FRIDGE_UNITS } ?: "g"

/** Où ranger ce qu'on va ajouter : l'endroit de l'onglet, le frigo s'il n'en a pas. */
fun addPlace(tab: FridgeTab): PantryStorage = tab.storage ?: PantryStorage.fridge

fun blankManualFood(tab: FridgeTab): ManualFood = ManualFood(storage = addPlace(tab))

/** Ce qui cloche dans la saisie, en une phrase prête à lire (null = on peut envoyer). */
fun manualProblem(
  food: ManualFood,
  s: Strings = FrStrings,
): String? =
  when {
    // The missing food is reported before a bad quantity.
    food.pick == null -> s.fridge.addFoodChooseFirst
    parseQuantity(food.quantity) == null -> s.fridge.addFoodQuantityWrong
    else -> null
  }

/**
 * Le corps de la demande, ou null si aucun aliment n'est choisi ou si la
 * quantité ne se lit pas ([parseQuantity]).
 */
fun manualItem(food: ManualFood): PantryItemCreate? {
  val pick = food.pick ?: return null
  return PantryItemCreate(
    ingredientId = pick.ref.id,
    quantity = parseQuantity(food.quantity) ?: return null,
    unit = food.unit,
    storage = food.storage,
  )
}

/** Le lieu où l'on range, avec son article ; le frigo par défaut. */
fun placeWithArticle(
  storage: PantryStorage,
  s: Strings = FrStrings,
): String =
  when (storage) {
    PantryStorage.freezer -> s.fridge.theFreezer
    PantryStorage.cupboard -> s.fridge.theCupboard
    else -> s.fridge.theFridge
  }

/** Le libellé du bouton d'ajout, qui nomme le lieu de rangement. */
fun addButtonLabel(
  storage: PantryStorage,
  s: Strings = FrStrings,
): String =
  s.fridge.addFoodTo(placeWithArticle(storage, s))

/**
 * Cherche des aliments sur le serveur. Moins de 2 lettres : liste vide, sans
 * appel. Sur panne → null (résultat inconnu, pas « aucun résultat »).
 */
suspend fun searchFoods(
  client: HttpClient,
  baseUrl: String,
  accessToken: String?,
  query: String,
): List<IngredientPick>? {
  val q = query.trim()
  // Under 2 characters after trimming, return an empty list without any call; empty means "nothing
  // to show", while null means the server gave no usable answer.
  if (q.length < SEARCH_MIN_LETTERS) return emptyList()
  return try {
    val api = ReferenceApi(baseUrl, client)
    // Search also runs without a token; adding always sends one.
    if (accessToken != null) api.setBearerToken(accessToken)
    val response = api.searchIngredients(q, limit = 8)
    // A non-success reply gives null, not an empty list, so the text below the list says the
    // server did not answer.
    if (!response.success) return null
    response.body().map {
      IngredientPick(IngredientRef(it.id, it.nameFr, nameEn = it.nameEn), it.iconUrl, it.defaultUnit)
    }
  } catch (e: CancellationException) {
    // Rethrow cancellation so the coroutine stops instead of being reported as a server outage
    // (null).
    throw e
  } catch (_: Exception) {
    null
  }
}

/**
 * Ce qu'on lit sous une liste vide : « aucun ingrédient trouvé » si le serveur
 * a répondu ([serverAnswered]), sinon qu'il n'a pas répondu.
 */
fun noFoodFoundText(
  query: String,
  serverAnswered: Boolean,
  s: Strings = FrStrings,
): String = if (serverAnswered) s.recipes.create.noIngredientFound(query) else s.serverNoAnswer

/** La phrase lue sous le bouton, selon le verdict du serveur. */
fun addFoodMessage(
  result: AddFoodResult,
  food: ManualFood,
  s: Strings = FrStrings,
): String {
  // With no food chosen the name is empty; otherwise it is trimmed and starts with a capital
  // letter.
  val name = food.pick?.let { s.name(it.ref.name, it.ref.nameEn) }.orEmpty().trim().replaceFirstChar { it.uppercase() }
  return when (result) {
    is AddFoodResult.Added -> s.fridge.addedTo(name, placeWithArticle(result.item.storage, s))
    AddFoodResult.UnitsClash -> s.fridge.addFoodUnitsClash(name)
    is AddFoodResult.Failed ->
      when (result.status) {
        // Only 402 has its own message; every other code, and null, reads as no answer.
        402 -> s.fridge.addFoodPremium
        else -> s.serverNoAnswer
      }
  }
}

/**
 * L'envoi, trié selon la réponse du serveur : 409 → conflit d'unités, autre
 * échec → [AddFoodResult.Failed] avec le code, panne → sans code.
 */
suspend fun addToFridge(
  client: HttpClient,
  baseUrl: String,
  accessToken: String,
  householdId: String,
  item: PantryItemCreate,
): AddFoodResult =
  try {
    val api = PantryApi(baseUrl, client)
    api.setBearerToken(accessToken)
    val response = api.addToPantry(householdId, item)
    if (response.success) {
      AddFoodResult.Added(response.body())
    } else if (response.status == 409) {
      AddFoodResult.UnitsClash
    } else {
      AddFoodResult.Failed(response.status)
    }
  } catch (e: CancellationException) {
    // Rethrow cancellation so a cancelled send is not turned into Failed(null), the "no answer"
    // case.
    throw e
  } catch (_: Exception) {
    AddFoodResult.Failed(null)
  }
