package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

/**
 * The answers to the food allergies question: Yes / No, which profiles are
 * concerned and what each of them declared.
 */
public data class AllergiesChoice(
    /** The Yes / No answer; `null` = untouched. */
    val answer: AllergyAnswer? = null,
    /** The profile the allergen grid currently acts on. */
    val profile: Int = 0,
    val byProfile: Map<Int, ProfileAllergies> = emptyMap(),
    /** The profiles ticked as concerned; each one must declare something before continuing. */
    val concerned: Set<Int> = emptySet(),
    /**
     * Which concerned cards are open. Opening a card closes the others and
     * names it as [profile] in one move.
     */
    val openCards: Set<Int> = emptySet(),
) {
    /**
     * A profile with no entry reads as an empty declaration; the first edit through with() stores
     * it.
     */
    private fun current(): ProfileAllergies = byProfile[profile] ?: ProfileAllergies()

    /**
     * Every edit also marks the named profile concerned, so ticking an allergen ticks the person
     * too.
     */
    private fun with(update: ProfileAllergies): AllergiesChoice =
        copy(byProfile = byProfile + (profile to update), concerned = concerned + profile)

    // Only a Yes answer and a concerned profile make a declaration count.
    private fun declared(index: Int): ProfileAllergies? =
        if (answer == AllergyAnswer.YES && index in concerned) byProfile[index] else null

    /** The Yes / No tap. */
    public fun withAnswer(value: AllergyAnswer): AllergiesChoice = copy(answer = value)

    /** Names [index] as the profile the allergen grid acts on. */
    public fun withProfile(index: Int): AllergiesChoice = copy(profile = index)

    /**
     * Ticks or unticks a person. Ticking OPENS that card — closing the others —
     * and names it as [profile] for the grid; unticking closes it (the
     * concerned flag clears, its declaration survives).
     */
    public fun toggleConcerned(index: Int): AllergiesChoice {
        if (index in concerned) {
            // The byProfile entry is kept; declared() hides it until the person is ticked again,
            // which restores it.
            return copy(concerned = concerned - index, openCards = openCards - index)
        }
        // The set is replaced, not added to, so only the newly ticked card stays open.
        return copy(concerned = concerned + index, profile = index, openCards = setOf(index))
    }

    /** Tap a concerned card header → toggle ITS allergens panel, open or close. */
    public fun toggleOpen(index: Int): AllergiesChoice =
        if (index in openCards) {
            copy(openCards = openCards - index)
        } else {
            // Same one-open-card rule as toggleConcerned.
            copy(profile = index, openCards = setOf(index))
        }

    public fun isOpen(index: Int): Boolean = index in openCards

    /** Opens every concerned card. */
    public fun openAll(): AllergiesChoice = copy(openCards = concerned)

    public fun closeAll(): AllergiesChoice = copy(openCards = emptySet())

    /**
     * False with nobody concerned, so an empty set never counts as all open.
     */
    public val allOpen: Boolean get() = concerned.isNotEmpty() && openCards.containsAll(concerned)

    public fun isConcerned(index: Int): Boolean = index in concerned

    public fun concernedInOrder(): List<Int> = concerned.sorted()

    public fun toggleAllergen(id: String): AllergiesChoice {
        val c = current()
        val allergens = if (id in c.allergenIds) c.allergenIds - id else c.allergenIds + id
        return with(c.copy(allergenIds = allergens))
    }

    /** Toggles celiac disease for the named profile. */
    public fun toggleCeliac(): AllergiesChoice = with(current().copy(celiac = !current().celiac))

    /** Opens or closes the other-ingredient entry of the named profile. */
    public fun toggleOther(): AllergiesChoice = with(current().copy(otherOpen = !current().otherOpen))

    /** Adds an ingredient to the named profile's other allergies, unless it is already there. */
    public fun addOther(ingredient: IngredientRef): AllergiesChoice {
        val c = current()
        // Duplicates are detected by id; the unchanged choice is returned, and the profile is not
        // marked concerned.
        if (c.others.any { it.id == ingredient.id }) return this
        return with(c.copy(others = c.others + ingredient))
    }

    /**
     * Goes through with(), so even an id that is absent marks the named profile concerned.
     */
    public fun removeOther(id: String): AllergiesChoice =
        with(current().copy(others = current().others.filterNot { it.id == id }))

    // ── Per‑profile answers ────────────────────────────────────────────────
    public fun allergensOf(index: Int): Set<String> = declared(index)?.allergenIds.orEmpty()

    /**
     * With any answer but Yes, every profile reads as having declared nothing, though byProfile
     * keeps the data.
     */
    public fun isCeliac(index: Int): Boolean = declared(index)?.celiac ?: false

    public fun othersOf(index: Int): List<IngredientRef> = declared(index)?.others.orEmpty()

    public fun otherOpen(index: Int): Boolean = declared(index)?.otherOpen ?: false

    /**
     * otherOpen does not count: an open but empty other-ingredient entry is still empty.
     */
    private fun isEmptyFor(index: Int): Boolean =
        allergensOf(index).isEmpty() && !isCeliac(index) && othersOf(index).isEmpty()

    /**
     * The message telling what still holds "Continue", or null when the user
     * may proceed: an answer first, then who is concerned, then the first
     * concerned profile that declared nothing.
     */
    public fun blockingMessage(profiles: List<Profile>, s: Strings = FrStrings): String? {
        // Checks run in order, so only the earliest missing step is reported.
        val answered = answer ?: return s.onboarding.chooseAnAnswer
        if (answered != AllergyAnswer.YES) return null // No → nothing to declare.
        if (concerned.isEmpty()) {
            // With one profile or none, there is nobody to choose, so the plain tick-an-allergy
            // message is shown.
            return if (profiles.size <= 1) {
                s.onboarding.tickOneAllergy
            } else {
                s.onboarding.sayWhoIsConcerned
            }
        }
        // Sorted order makes the lowest incomplete index the one named.
        val incomplete = concernedInOrder().firstOrNull(::isEmptyFor)
            ?: return null
        return if (profiles.size <= 1) {
            s.onboarding.tickOneAllergy
        } else {
            s.onboarding.tickOneAllergyFor(
                profiles.getOrNull(incomplete)?.label ?: s.onboarding.thisPerson,
            )
        }
    }

    /**
     * Any answer but Yes validates. Yes still needs at least one concerned
     * person and then a declaration for EVERY concerned person — checked for
     * ALL, not the one on screen, so none can be skipped.
     */
    public val canContinue: Boolean
        get() = when (answer) {
            null -> false
            AllergyAnswer.YES -> concerned.isNotEmpty() && concerned.all { !isEmptyFor(it) }
            else -> true
        }

    /**
     * The declared allergies of a profile as one comma-separated line: the
     * allergen names from [names], celiac, then the other ingredients.
     */
    public fun summaryOf(index: Int, names: Map<String, String>, s: Strings = FrStrings): String {
        // Ids missing from names are dropped. Named allergens are sorted, then celiac, then others
        // in insertion order with their first letter capitalised, e.g. "Egg, Peanut, <celiac>,
        // Walnut".
        val tokens = allergensOf(index)
            .mapNotNull { names[it] }
            .sorted() +
            (if (isCeliac(index)) listOf(s.onboarding.celiac) else emptyList()) +
            othersOf(index).map { it.name.replaceFirstChar { c -> c.uppercase() } }
        // Also used when every ticked id lacks a name.
        return if (tokens.isEmpty()) s.onboarding.nothingTicked else tokens.joinToString(", ")
    }
}
