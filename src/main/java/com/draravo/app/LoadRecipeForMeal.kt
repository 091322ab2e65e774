package com.draravo.app

import com.draravo.app.recipe.loadRecipe
import fr.brinelia.api.models.RecipeRead
import fr.brinelia.api.models.SlotMealRead
import io.ktor.client.HttpClient

/** Fetch of a planned meal's recipe with the given token; none reads it as a signed-out visitor. */
internal suspend fun loadRecipeForMeal(
    client: HttpClient,
    baseUrl: String,
    token: String?,
    meal: SlotMealRead,
): RecipeRead? = loadRecipe(client, baseUrl, token, meal.recipeId)
