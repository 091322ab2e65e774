package com.draravo.app.theme

import androidx.compose.ui.graphics.Color

/**
 * Palette complete et nommee de l'application.
 */
data class MadeleinePalette(
    val name: String,
    /** Fond global de l'ecran. */
    val background: Color,
    /** Fond des cartes posees dessus. */
    val surface: Color,
    val primary: Color,
    /** Couleur des textes poses sur le violet principal. */
    val onPrimary: Color,
    val primarySoft: Color,
    val secondary: Color,
    val onSecondary: Color,
    val gold: Color,
    val goldSoft: Color,
    val emptyDot: Color,
    val title: Color,
    val textSoft: Color,
    val textLight: Color,
    val success: Color,
    val danger: Color,
    val line: Color,
    /** Nom de couleur de chaque role, pour la page Palettes. */
    val colorNames: Map<String, String>,
)

/** Code hexadecimal "#RRGGBB" de la couleur, sans l'alpha. */
fun Color.toHex(): String =
    "#" + (value shr 32).toLong().and(0xFFFFFFL).toString(16).uppercase().padStart(6, '0')
