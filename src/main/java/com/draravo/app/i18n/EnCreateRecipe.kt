/*
 * Supplies the English wording for the recipe creation form by implementing CreateRecipeTexts. The
 * members are grouped in the order of the form's commented sections: photo and name, servings and
 * time, ingredients, steps and visibility, followed by the save footer, validation feedback and
 * review status. Plain values are fixed labels. The few functions take the part that varies, such
 * as a time, a search query, a step number or an ingredient name, and splice it unchanged into a
 * sentence.
 */
package com.draravo.app.i18n

/** English strings for the user recipe creation screen. */
object EnCreateRecipe : CreateRecipeTexts {
    override val intro =
        "Your recipe, laid out like Madeleine's: ingredient icons, calories, steps."

    // Section 1: photo, name, description and quick info.
    override val photo = "Photo (optional)"
    override val takePhoto = "Take a photo"
    override val choosePhoto = "Choose a photo"
    override val removePhoto = "Remove the photo"
    override val cameraDenied = "Camera access is off: choose a photo from your gallery."
    override val name = "Recipe name"
    override val namePlaceholder = "E.g. Grandma's stew"
    override val descriptionTitle = "Description (optional)"
    override val descriptionPlaceholder = "A few words about it"
    override val servings = "Servings"
    override val prep = "Prep"
    override val cook = "Cooking"
    override val difficulty = "Difficulty"
    override val less = "Less"
    override val more = "More"

    // Section 2 "Servings and time".
    override val timesTitle = "Servings and time"
    override val servingsHint = "How many people it feeds"
    override val prepHint = "Peeling, chopping, mixing: before cooking"
    override val cookHint = "In the oven, in a pan, in a pot"
    override val noCook = "No cooking"
    /**
     * The time arrives already formatted and is only prefixed, so readyIn("45 min") gives "Ready
     * in 45 min".
     */
    override fun readyIn(time: String) = "Ready in $time"

    // Section 3 "Ingredients".
    override val ingredients = "Ingredients"
    override val ingredientsHint =
        "Search for each ingredient: Madeleine adds its icon and calories."
    override val searchIngredient = "Search for an ingredient"
    override val quantity = "Qty"
    override val unitPiece = "piece"
    override val removeIngredient = "Remove the ingredient"
    /**
     * The query is inserted verbatim between typographic quotes, with no trimming and no separate
     * wording for an empty query.
     */
    override fun noIngredientFound(query: String) =
        "No ingredient called “$query”: try another word."

    // Section 4 "Steps".
    override val steps = "Steps"
    override val inThisStep = "In this step:"
    override val stepsHint =
        "Name the ingredients in your steps: Madeleine adds them to the list and colours them."
    override val addStep = "Add a step"
    override val removeStep = "Remove the step"
    /**
     * The number is printed as passed, with no offset, so the caller decides where counting
     * starts; stepPlaceholder(3) gives "Step 3: what to do?".
     */
    override fun stepPlaceholder(number: Int) = "Step $number: what to do?"

    // Section 5 "Visibility".
    override val whoSees = "Who can see it?"
    override val privateTitle = "For my household"
    override val privateText = "Private: only your household sees it and can plan it."
    override val publicTitle = "Public"
    override val publicText =
        "It's in your household right away, and visible to everyone once our team has reviewed it."

    // Footer & feedback.
    override val save = "Save my recipe"
    override val saving = "Saving…"
    /**
     * Each of these three messages asks for one missing element of the recipe: a name, at least
     * one ingredient, or at least one step.
     */
    override val missingTitle = "Give your recipe a name."
    override val missingIngredient = "Add at least one ingredient."
    override val missingStep = "Write at least one step."
    /**
     * The name is interpolated unchanged, so badQuantity("flour") gives "The quantity of flour
     * isn't a number."
     */
    override fun badQuantity(name: String) = "The quantity of $name isn't a number."
    override val premium = "Creating recipes is part of Premium."
    override val refused =
        "Madeleine couldn't save this recipe: check that every ingredient named in the steps is in the list."

    // Review outcome messages.
    override val reviewPending = "Public after review: in progress"
    override val reviewApproved = "Public"
    override val reviewRejected = "Kept for your household: not published"
}
