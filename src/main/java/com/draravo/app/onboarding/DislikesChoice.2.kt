package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

/** The four quick "je déteste…" ideas, each with the alias used to look up its ingredient. */
fun dislikeIdeas(s: Strings = FrStrings): List<DislikeIdea> = listOf(
    DislikeIdea(s.onboarding.ideaOlives, "olive"),
    DislikeIdea(s.onboarding.ideaAubergines, "aubergine"),
    DislikeIdea(s.onboarding.ideaCourgettes, "courgette"),
    DislikeIdea(s.onboarding.ideaBroccoli, "brocoli")
)

/** Singulier minuscule naïf : « Carottes » → « carotte ». */
internal fun stem(name: String): String = name.trim().lowercase().removeSuffix("s")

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
