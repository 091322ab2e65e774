/*
 * Holds a recipe being edited as immutable data, so every method returns a changed copy and
 * callers must keep the returned draft. Counters move by a delta and are clamped to a range.
 * Ingredient and step edits address entries by list position, and an index outside the list leaves
 * that list unchanged.
 */
package com.draravo.app.recipes

import fr.brinelia.api.models.RecipeDifficulty

/** In-progress recipe. Every transform returns a new copy. */
data class RecipeDraft(
    val title: String = "",
    val about: String = "",
    val servings: Int = 4,
    val prepMinutes: Int = 15,
    val cookMinutes: Int = 30,
    val difficulty: RecipeDifficulty = RecipeDifficulty.easy,
    val ingredients: List<DraftIngredient> = emptyList(),
    val steps: List<String> = listOf(""),
    val isPublic: Boolean = false,
) {
    fun withTitle(title: String): RecipeDraft = copy(title = title)

    fun withDescription(text: String): RecipeDraft = copy(about = text)

    /**
     * The sum is clamped, so a delta of -10 from 4 servings yields MIN_SERVINGS rather than a
     * negative count.
     */
    fun withServings(delta: Int): RecipeDraft =
        copy(servings = (servings + delta).coerceIn(MIN_SERVINGS, MAX_SERVINGS))

    fun withPrep(delta: Int): RecipeDraft =
        copy(prepMinutes = (prepMinutes + delta).coerceIn(0, MAX_MINUTES))

    fun withCook(delta: Int): RecipeDraft =
        copy(cookMinutes = (cookMinutes + delta).coerceIn(0, MAX_MINUTES))

    fun withDifficulty(difficulty: RecipeDifficulty): RecipeDraft =
        copy(difficulty = difficulty)

    fun withPublic(isPublic: Boolean): RecipeDraft = copy(isPublic = isPublic)

    fun withIngredient(pick: IngredientPick): RecipeDraft {
        // An ingredient already in the list is not added a second time.
        if (ingredients.any { it.pick.ref.id == pick.ref.id }) return this
        // A new entry goes at the end of the list with an empty quantity text.
        return copy(ingredients = ingredients + DraftIngredient(pick, "", unitFor(pick)))
    }

    /**
     * Removing an entry shifts every later entry down one position, so any index a caller still
     * holds becomes stale.
     */
    fun withoutIngredient(index: Int): RecipeDraft =
        copy(ingredients = ingredients.filterIndexed { i, _ -> i != index })

    fun withQuantity(index: Int, text: String): RecipeDraft =
        copy(ingredients = ingredients.mapIndexed { i, ing ->
            if (i == index) ing.copy(quantity = text) else ing
        })

    fun withUnit(index: Int, unit: String): RecipeDraft =
        copy(ingredients = ingredients.mapIndexed { i, ing ->
            if (i == index) ing.copy(unit = unit) else ing
        })

    fun withStep(index: Int, text: String): RecipeDraft =
        copy(steps = steps.mapIndexed { i, s -> if (i == index) text else s })

    /**
     * The blank step goes at the end, and withStep can then fill it by its index.
     */
    fun withNewStep(): RecipeDraft = copy(steps = steps + "")

    fun withoutStep(index: Int): RecipeDraft {
        val updated = steps.filterIndexed { i, _ -> i != index }
        // A recipe always has somewhere to type.
        return copy(steps = updated.ifEmpty { listOf("") })
    }
}
