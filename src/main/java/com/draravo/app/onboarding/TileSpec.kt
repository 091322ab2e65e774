package com.draravo.app.onboarding

import com.draravo.app.i18n.Strings

/**
 * A sticker tile: its key, its localized label and the slugs it groups. The key is what
 * CuisinesChoice.selected stores. The label stays a function so the language is chosen when tiles
 * are built.
 */
internal data class TileSpec(
    val key: String,
    val label: (Strings) -> String,
    /** Slug(s) `cuisine[]` backend de cette tuile, avant résolution contre les vrais ids référentiel. */
    val slugs: List<String>,
)
