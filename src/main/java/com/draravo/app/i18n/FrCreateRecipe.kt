/*
 * Holds the French wording of the recipe-creation screen as one object that implements
 * CreateRecipeTexts. Most entries are fixed strings. The few functions build a sentence around a
 * value the caller passes in. The wording speaks to the user with the informal "tu" throughout, so
 * new texts should keep that tone.
 */
package com.draravo.app.i18n

/**
 * The French texts of the "create your own recipe" screen: the photo,
 * the name and description, servings and times, the ingredients, the
 * steps, who can see the recipe, and the save and review messages.
 */
object FrCreateRecipe : CreateRecipeTexts {

    override val intro =
        "Ta recette, présentée comme celles de Madeleine : les icônes " +
            "des ingrédients, les calories, les étapes."

    // The photo, which is optional.
    override val photo = "Photo (facultatif)"
    override val takePhoto = "Prendre une photo"
    override val choosePhoto = "Choisir une photo"
    override val removePhoto = "Retirer la photo"
    /**
     * Sends the user to the gallery, which matches choosePhoto and stays usable when camera access
     * is refused.
     */
    override val cameraDenied =
        "L'appareil photo est refusé : choisis une photo dans ta galerie."

    override val name = "Nom de la recette"

    /** A suggestion shown in the empty name field. */
    override val namePlaceholder = "Ex. : la blanquette de mamie"

    override val descriptionTitle = "Description (facultatif)"
    override val descriptionPlaceholder = "Quelques mots pour la présenter"

    override val servings = "Portions"
    override val prep = "Préparation"
    override val cook = "Cuisson"

    override val difficulty = "Difficulté"
    override val less = "Moins"
    override val more = "Plus"
    override val timesTitle = "Portions et temps"

    override val servingsHint = "Pour combien de personnes"
    override val prepHint = "Éplucher, couper, mélanger : avant de cuire"
    override val cookHint = "Au four, à la poêle, à la casserole"

    override val noCook = "Sans cuisson"

    /** "Ready in [time]". */
    override fun readyIn(time: String) = "Prête en $time"

    override val ingredients = "Ingrédients"
    override val ingredientsHint =
        "Cherche chaque ingrédient : Madeleine y relie son icône et ses calories."
    override val searchIngredient = "Chercher un ingrédient"
    override val quantity = "Qté"
    override val unitPiece = "pièce"
    override val removeIngredient = "Retirer l'ingrédient"

    /**
     * The query is placed between French guillemets exactly as passed. Nothing here trims or
     * escapes it.
     */
    override fun noIngredientFound(query: String) =
        "Aucun ingrédient « $query » : essaie un autre mot."

    override val steps = "Étapes"

    /** Placeholder of the step with the given [number]. */
    override fun stepPlaceholder(number: Int) = "Étape $number : que faire ?"

    override val inThisStep = "Dans cette étape :"
    /**
     * Says that ingredients written in step text are picked up. The refused text below describes
     * the save failure when a step names an ingredient that is not in the list.
     */
    override val stepsHint =
        "Écris les ingrédients dans tes étapes : Madeleine les ajoute à la liste et les colore."
    override val addStep = "Ajouter une étape"
    override val removeStep = "Retirer l'étape"

    override val whoSees = "Qui peut la voir ?"
    override val privateTitle = "Pour mon foyer"
    override val privateText = "Privée : seul ton foyer la voit et peut la planifier."
    override val publicTitle = "Publique"

    /**
     * Unlike privateText, a public recipe reaches the household at once but becomes visible to
     * everyone only after team review.
     */
    override val publicText =
        "Elle est tout de suite dans ton foyer, et visible par tous après relecture par notre équipe."

    override val save = "Enregistrer ma recette"
    override val saving = "Enregistrement…"
    /**
     * Three messages, one for each required part that is missing: the name, at least one
     * ingredient, at least one step.
     */
    override val missingTitle = "Donne un nom à ta recette."
    override val missingIngredient = "Ajoute au moins un ingrédient."
    override val missingStep = "Écris au moins une étape."

    /**
     * The name is inserted exactly as passed, so the caller decides how the ingredient is
     * labelled.
     */
    override fun badQuantity(name: String) =
        "La quantité de $name n'est pas un nombre."

    override val premium = "Créer une recette fait partie de Premium."

    override val refused =
        "Madeleine n'a pas pu enregistrer cette recette : vérifie que " +
            "chaque ingrédient cité dans les étapes est bien dans la liste."

    /**
     * Three review states of a public recipe. A rejected recipe stays with the household, which
     * matches publicText.
     */
    override val reviewPending = "Publique après relecture : en cours"
    override val reviewApproved = "Publique"
    override val reviewRejected = "Gardée pour ton foyer : pas publiée"
}
