package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import fr.brinelia.api.models.IngredientFamilyRead

/**
 * La réponse de l'étape « Aliments jamais » :
 * - des ingrédients ajoutés : une exclusion dure chacun ;
 * - des familles d'ingrédients cochées ;
 * - « je n'ai pas d'aliments détestés » ([none]) ;
 * - rien du tout.
 * Ajouter un ingrédient lève « aucun » : les deux clauses s'excluent.
 */
data class DislikesChoice(
    val items: List<IngredientRef> = emptyList(),
    val none: Boolean = false,
    val families: List<IngredientFamilyRead> = emptyList(),
) {
    fun toggleFamily(family: IngredientFamilyRead): DislikesChoice =
        if (families.any { it.code == family.code }) {
            // Families are matched by code, not by equality, and removing one never sets "none"
            // back.
            copy(families = families.filterNot { it.code == family.code })
        } else {
            copy(none = false, families = families + family)
        }

    /**
     * A duplicate id leaves the list unchanged but still clears "none".
     */
    fun add(ingredient: IngredientRef): DislikesChoice =
        if (items.any { it.id == ingredient.id }) copy(none = false)
        else copy(items = items + ingredient, none = false)

    /**
     * An unknown id changes nothing, and removing the last item can leave the choice empty.
     */
    fun remove(id: String): DislikesChoice = copy(items = items.filterNot { it.id == id })

    /**
     * Choosing "none" discards every ingredient and family already picked.
     */
    fun toggleNone(): DislikesChoice = if (none) copy(none = false) else DislikesChoice(none = true)

    /**
     * Idées en pastilles, sans celles dont l'ingrédient est déjà ajouté
     * (comparées par [stem]).
     */
    fun ideas(s: Strings = FrStrings): List<DislikeIdea> =
        dislikeIdeas(s).filter { idea -> items.none { stem(it.name) == stem(idea.query) } }

    /** Il faut un choix clair : « aucun », au moins un ingrédient ou une famille. */
    val canContinue: Boolean get() = none || items.isNotEmpty() || families.isNotEmpty()

    /** Les identifiants des ingrédients ajoutés. */
    val ingredientIds: List<String> get() = items.map { it.id }
}

/** The four quick "je déteste…" ideas, each with the alias used to look up its ingredient. */
fun dislikeIdeas(s: Strings = FrStrings): List<DislikeIdea> = listOf(
    DislikeIdea(s.onboarding.ideaOlives, "olive"),
    DislikeIdea(s.onboarding.ideaAubergines, "aubergine"),
    DislikeIdea(s.onboarding.ideaCourgettes, "courgette"),
    DislikeIdea(s.onboarding.ideaBroccoli, "brocoli")
)

/** Singulier minuscule naïf : « Carottes » → « carotte ». */
private fun stem(name: String): String = name.trim().lowercase().removeSuffix("s")

/**
 * Retrouve la ligne correspondant à une idée (« Carottes » ↔ référentiel « Carotte ») :
 * d'abord par singulier exact, sinon par préfixe.
 */
fun ideaMatch(idea: String, results: List<IngredientRef>): IngredientRef? {
    // The stem lowercases, trims and drops only one trailing "s", so "Olives" becomes "olive".
    val base = stem(idea)
    // An exact singular match wins over a prefix match. The prefix test uses the full lowercased
    // name, so "olive" also finds "olives vertes". No results gives null.
    return results.firstOrNull { stem(it.name) == base }
        ?: results.firstOrNull { it.name.trim().lowercase().startsWith(base) }
}
