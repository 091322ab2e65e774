/*
 * Declares every label, hint and message the recipe-creation form needs, from its details, times,
 * ingredients and steps to its photo, visibility and review status, so each language supplies one
 * implementation. Most members are fixed strings. The few functions take a value from the form and
 * return the whole sentence, so each language decides where that value sits.
 */
package com.draravo.app.i18n

/** Interface "cr\u00e9er une recette" : formulaire donn\u00e9es / temps / \u00e9tapes / photo. */
interface CreateRecipeTexts {
    val intro: String
    val name: String
    val namePlaceholder: String
    val descriptionTitle: String
    val descriptionPlaceholder: String
    val servings: String
    val servingsHint: String
    val timesTitle: String
    val prep: String
    val prepHint: String
    val cook: String
    val cookHint: String
    val difficulty: String
    val ingredients: String
    val ingredientsHint: String
    val steps: String
    val stepsHint: String
    /**
     * Takes the step's number so that each step field can show its own position in its
     * placeholder.
     */
    fun stepPlaceholder(number: Int): String
    val addStep: String
    val removeStep: String
    val photo: String
    val takePhoto: String
    val choosePhoto: String
    val removePhoto: String
    val cameraDenied: String
    val privateTitle: String
    val privateText: String
    val publicTitle: String
    val publicText: String
    val whoSees: String
    val inThisStep: String
    val premium: String
    val reviewPending: String
    val reviewRejected: String
    val reviewApproved: String
    val noCook: String
    val less: String
    val more: String
    val missingTitle: String
    val missingIngredient: String
    val missingStep: String
    val removeIngredient: String
    val quantity: String
    val unitPiece: String
    val searchIngredient: String
    /**
     * Gets the search text back so that the empty result can quote what was typed.
     */
    fun noIngredientFound(query: String): String
    fun badQuantity(name: String): String
    /**
     * The time arrives already formatted as a string, so the caller decides how durations are
     * written.
     */
    fun readyIn(time: String): String
    val save: String
    val saving: String
    val refused: String
}
