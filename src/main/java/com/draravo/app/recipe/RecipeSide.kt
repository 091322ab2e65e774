package com.draravo.app.recipe

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name

import fr.brinelia.api.apis.CookingApi
import fr.brinelia.api.models.AccompanimentStepPosition
import fr.brinelia.api.models.MealAccompanimentRead

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlin.math.roundToLong

/**
 * The read-only side block on a meal's recipe card, or `null` when the meal has no side.
 *
 * Ingredient quantities are scaled from the side's own `servings` (at least 1) to [servings].
 */
fun sideSection(detail: MealAccompanimentRead, servings: Int, s: Strings = FrStrings): SideSection? {
    val acc = detail.accompaniment ?: return null
    // Multiply before dividing, with the side's servings floored at 1 so zero never divides. For
    // example, 200 for 4 servings at 2 persons gives 400 / 4 = 100. A null quantity leaves the
    // text empty, and a missing unit counts as "piece".
    val lines = detail.ingredients.map { ing ->
        val scaled = ing.quantity?.times(servings)?.div(detail.servings.coerceAtLeast(1))
        SideLine(
            quantity = scaled?.let { formatQuantity(it, ing.unit ?: "piece", s) }.orEmpty(),
            name = name(s, ing.nameFr, ing.nameEn).trim().replaceFirstChar { it.uppercase() },
            iconUrl = ing.iconUrl,
        )
    }
    // Any position other than `end` is placed first.
    val steps = detail.steps.map { step ->
        val where = if (step.position == AccompanimentStepPosition.end) s.recipes.sideLast else s.recipes.sideFirst
        where to (name(s, step.instructionFr, step.instructionEn) + step.durationMinutes?.let { " ($it min)" }.orEmpty())
    }
    return SideSection(
        title = s.recipes.sideTitle(name(s, acc.nameFr, acc.nameEn)),
        subtitle = acc.caloriesPerServing?.let { s.recipes.sideKcalPerPerson(it.roundToLong()) },
        lines = lines,
        steps = steps,
    )
}

/**
 * The meal's resolved side, by meal-plan row. `null` on an unsuccessful response or on any error —
 * a failed fetch just omits the section. Cancellation is rethrown.
 */
suspend fun loadMealSide(client: HttpClient, baseUrl: String, accessToken: String, mealPlanRecipeId: String): MealAccompanimentRead? =
    try {
        CookingApi(baseUrl, client).apply { setBearerToken(accessToken) }
            .getMealAccompaniment(mealPlanRecipeId)
            .takeIf { it.success }
            ?.body()
    } catch (e: CancellationException) {
        // Rethrow cancellation first so the broad catch below never turns a cancelled coroutine
        // into a missing side.
        throw e
    } catch (_: Exception) {
        null
    }
