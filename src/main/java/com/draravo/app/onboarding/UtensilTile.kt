package com.draravo.app.onboarding

import androidx.compose.runtime.Stable

/**
 * Display-ready form of a tile: the label is already a resolved string, unlike UtensilSpec's
 * lambda.
 */
@Stable
data class UtensilTile(
    val key: String,
    val label: String,
    /** Canonical ids behind the tile. */
    val codes: Set<String>,
)
