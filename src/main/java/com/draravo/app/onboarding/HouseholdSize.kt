/*
 * Keeps the onboarding household headcount consistent: each with* setter copies, then normalizes,
 * so people stays within 1..MAX_PEOPLE and enabled children within 1..people-1. profiles expands
 * the counts into the user, the other adults, then the children.
 */
package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

/** Taille du foyer saisie pendant l'onboarding : nombre de personnes, dont les enfants. */
data class HouseholdSize(val people: Int = 2, val hasChildren: Boolean = false, val children: Int = 0) {
    private fun normalized(): HouseholdSize {
        val n = people.coerceIn(1, MAX_PEOPLE)
        // Children must leave at least one adult: people 3 with children 5 gives children 2, and a
        // single person turns children off.
        val c = if (hasChildren && n >= 2) children.coerceIn(1, n - 1) else 0
        return HouseholdSize(n, hasChildren && n >= 2, c)
    }

    fun withPeople(value: Int): HouseholdSize = copy(people = value).normalized()

    fun withChildren(value: Int): HouseholdSize {
        if (value < 1) return withHasChildren(false)
        val c = value.coerceIn(1, 9)
        // Grows people to make room for the user: with children on, children 4 and people 2 give
        // people 5.
        return copy(people = maxOf(people, c + 1), children = c).normalized()
    }

    fun withHasChildren(value: Boolean): HouseholdSize {
        // Turning children on brings back at least one child through withChildren, which also
        // raises the headcount.
        if (value) return copy(hasChildren = true).withChildren(children.coerceAtLeast(1))
        return copy(hasChildren = false, children = 0).normalized()
    }

    fun summary(s: Strings = FrStrings): String = s.onboarding.householdSummary(people, children)

    /** Profils générés : moi, puis les autres adultes, puis les enfants. */
    fun profiles(s: Strings = FrStrings): List<Profile> {
        val adults = people - children - 1 // adultes autres que moi
        return buildList {
            add(Profile(ProfileKind.ME, s.onboarding.profileMe))
            for (i in 1..adults) add(Profile(ProfileKind.ADULT, s.onboarding.profileAdult(i + 1)))
            for (i in 1..children) add(Profile(ProfileKind.CHILD, s.onboarding.profileChild(i)))
        }
    }
}
