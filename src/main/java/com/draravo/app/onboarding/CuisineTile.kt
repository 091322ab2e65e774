package com.draravo.app.onboarding

/** Une tuile de la grille du catalogue, résolue contre le référentiel du backend. */
data class CuisineTile(
    val key: String,
    val label: String,
    /** Identifiants `cuisine[]` du backend sous-tendus par cette tuile. */
    val cuisineIds: Set<String>,
)
