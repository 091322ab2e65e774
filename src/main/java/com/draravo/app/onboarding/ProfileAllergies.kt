package com.draravo.app.onboarding

/**
 * A profile's allergy answers: catalogue allergen ids, the celiac toggle, whether the "other" entry
 * is open, and free ingredients (`others`).
 */
data class ProfileAllergies(
    val allergenIds: Set<String> = emptySet(),
    val celiac: Boolean = false,
    val otherOpen: Boolean = false,
    val others: List<IngredientRef> = emptyList(),
)
