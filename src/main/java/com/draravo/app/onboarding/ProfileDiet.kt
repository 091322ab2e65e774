package com.draravo.app.onboarding

/**
 * A profile's diet answers: the optional [habit] id (at most one) and the [lactoseFree] toggle.
 */
data class ProfileDiet(
    val habit: String? = null,
    val lactoseFree: Boolean = false,
)
