package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name

import fr.brinelia.api.models.BannedIngredientItem
import fr.brinelia.api.models.BannedIngredientRead
import fr.brinelia.api.models.IngredientFamilyRead

private fun capital(name: String): String =
    name.trim().replaceFirstChar { it.uppercase() }

/** Options to show for a ban row: a single option for atomic items,
 *  whole-group and group-only options for collectives. */
fun banOptions(ref: IngredientRef): List<IngredientRef> = when (ref.groupSize) {
    null -> listOf(ref)
    else -> listOf(ref.copy(wholeGroup = true), ref.copy(wholeGroup = false))
}

/** Label of one ban option of a row. */
fun banOptionLabel(ref: IngredientRef, s: Strings = FrStrings): String = when {
    ref.groupSize == null -> capital(ref.label(s))
    ref.wholeGroup -> s.groupWhole(capital(ref.label(s)), ref.groupSize)
    else -> s.groupOnly(capital(ref.label(s)))
}

/** Label of a banned item chip (collectives: the current choice). */
fun banChipLabel(
    name: String,
    wholeGroup: Boolean,
    groupSize: Int?,
    s: Strings = FrStrings,
): String = when {
    groupSize == null -> capital(name)
    wholeGroup -> s.groupAll(capital(name))
    else -> s.groupOnly(capital(name))
}

/** Ban list after adding/removing ONE item from the saved list,
 *  preserving the rest AND their reasons. */
fun bannedItemsAfter(
    current: List<BannedIngredientRead>,
    add: IngredientRef? = null,
    removeId: String? = null,
): List<BannedIngredientItem> {
    val kept = current
        .filter { it.ingredientId != removeId && it.ingredientId != add?.id }
        .map { BannedIngredientItem(it.ingredientId, it.reason, it.wholeGroup ?: false) }
    return kept + listOfNotNull(
        add?.let { BannedIngredientItem(it.id, wholeGroup = it.wholeGroup) }
    )
}

/** All the user's bans and dislikes as one list, one item per ingredient;
 *  an item bans the whole group if any of its rows does. */
fun myBannedItems(
    others: List<IngredientRef>,
    dislikes: List<IngredientRef>,
): List<BannedIngredientItem> = (others + dislikes).groupBy { it.id }
    .map { (id, ones) -> BannedIngredientItem(id, wholeGroup = ones.any { it.wholeGroup }) }

private val ACCENTS = mapOf(
    'à' to "", 'â' to "", 'ä' to "", 'é' to "", 'è' to "", 'ê' to "", 'ë' to "",
    'î' to "", 'ï' to "", 'ô' to "", 'ö' to "", 'ù' to "", 'û' to "", 'ü' to "",
    'ç' to "", 'œ' to "",
)

private val EMPTY_WORDS = setOf("tous", "toutes", "tout", "toute", "", "", "")

private fun fold(text: String): String =
    text.lowercase().map { ACCENTS[it] ?: it.toString() }.joinToString("")

/** Family search: prefix match on any word, accents and case ignored;
 *  queries shorter than 3 characters or made of an empty word match nothing. */
fun familiesMatching(query: String, families: List<IngredientFamilyRead>): List<IngredientFamilyRead> {
    val needle = fold(query.trim())
    if (needle.length < 3 || needle in EMPTY_WORDS) return emptyList()
    return families.filter { family ->
        (fold(family.labelFr).split(*charArrayOf()) + fold(family.labelEn).split(*charArrayOf()))
            .any { word -> word !in EMPTY_WORDS && word.startsWith(needle) }
    }
}

fun familyOptionLabel(family: IngredientFamilyRead, s: Strings = FrStrings): String =
    "${s.name(family.labelFr, family.labelEn)} (${family.propertySize})"
