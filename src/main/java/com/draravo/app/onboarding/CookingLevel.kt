package com.draravo.app.onboarding

/** Cooking level collected during onboarding. */
enum class CookingLevel(val code: String) {
    /**
     * Each code is set apart from the constant name, so renaming an entry keeps its code.
     */
    BEGINNER("beginner"),
    COMFORTABLE("comfortable"),
    CONFIDENT("confident"),
}
