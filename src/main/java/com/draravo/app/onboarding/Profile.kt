package com.draravo.app.onboarding

/** One family member being declared during onboarding: its [kind] and display [label]. */
data class Profile(
    val kind: ProfileKind,
    val label: String,
)
