package com.draravo.app.theme

import androidx.compose.ui.graphics.Color

/** Palette de l'appli. */
data class MadeleinePalette(
    val name: String,
    /** Fond global de l'ecran. */
    val background: Color,
    /** Fond des cartes posees dessus. */
    val surface: Color,
    val primary: Color,
    /** Couleur des textes poses sur le violet principal. */
    val onPrimary: Color,
    val primaryLight: Color,
    val secondary: Color,
    val onSecondary: Color,
    val accent: Color,
    val accentLight: Color,
    val accentSoft: Color,
    val title: Color,
    val body: Color,
    val muted: Color,
    val success: Color,
    val alert: Color,
    val border: Color,
    /** Nom de couleur de chaque role, pour la page Palettes. */
    private val colorNames: Map<String, String>,
) {
    /** Couleurs avec leur libellé et le nom associé dans colorNames (vide si absent). */
    fun swatches(): List<Swatch> = listOf(
        "Fond" to background,
        "Cartes" to surface,
        "Bouton principal" to primary,
        "Violet clair" to primaryLight,
        "Bouton secondaire" to secondary,
        "Doré" to accent,
        "Doré clair" to accentLight,
        "Pastille vide" to accentSoft,
        "Titres" to title,
        "Texte" to body,
        "Texte discret" to muted,
        "Succès" to success,
        "Retiré" to alert,
        "Bordure" to border,
    ).map { (label, color) -> Swatch(label, colorNames[label].orEmpty(), color) }
}
