package com.draravo.app.onboarding

import com.draravo.app.i18n.Strings

/** A utensil tile definition: its key, its localized label and the codes it covers. */
internal data class UtensilSpec(
    val key: String,
    val label: (Strings) -> String,
    val codes: Set<String>,
)
