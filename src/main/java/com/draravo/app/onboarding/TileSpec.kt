package com.draravo.app.onboarding

import com.draravo.app.i18n.Strings

/** A sticker tile: its key, its localized label and the slugs it groups. */
private data class TileSpec(
    val key: String,
    val label: (Strings) -> String,
    val slugs: List<String>,
)
