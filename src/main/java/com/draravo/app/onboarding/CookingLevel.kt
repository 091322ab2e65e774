/*
 * Defines the three onboarding cooking levels and maps each one to a label and a hint from a
 * Strings bundle, which defaults to FrStrings. The when expressions are exhaustive, so any new
 * constant must be added to both of them.
 */
package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

/** Cooking level collected during onboarding. */
enum class CookingLevel(val code: String) {
    /**
     * Each code is the lowercase form of its constant's name.
     */
    BEGINNER("beginner"),
    COMFORTABLE("comfortable"),
    CONFIDENT("confident"),
}

/** Label/hint affichés sur les choix d'onboarding de niveau. */
fun CookingLevel.label(s: Strings = FrStrings): String = when (this) {
    CookingLevel.BEGINNER -> s.onboarding.levelBeginner
    CookingLevel.COMFORTABLE -> s.onboarding.levelComfortable
    CookingLevel.CONFIDENT -> s.onboarding.levelConfident
}
fun CookingLevel.hint(s: Strings = FrStrings): String = when (this) {
    CookingLevel.BEGINNER -> s.onboarding.levelBeginnerHint
    CookingLevel.COMFORTABLE -> s.onboarding.levelComfortableHint
    CookingLevel.CONFIDENT -> s.onboarding.levelConfidentHint
}
