package com.draravo.app.theme

import androidx.compose.ui.graphics.Color

/** Les deux palettes proposees. */
object Palettes {

    /**
     * Palette following the charter. In colorNames, "hors charte" marks the colors taken from
     * outside it: white cards, green success and red danger.
     */
    val charte = MadeleinePalette(
        name = "Charte",
        background = Color(0xFFFFF8E9),     // #FFF8E9 — creme
        surface = Color(0xFFFFFFFF),         // #FFFFFF — blanc
        primary = Color(0xFF8B7CC7),         // #8B7CC7 — violet lavande
        onPrimary = Color(0xFFFFFFFF),       // #FFFFFF
        primaryLight = Color(0xFFCD8DF8),    // #CD8DF8 — lilas
        secondary = Color(0xFFA7B7E8),       // #A7B7E8 — bleu pervenche
        onSecondary = Color(0xFF3E2A1B),     // #3E2A1B
        accent = Color(0xFFE6B668),          // #E6B668 — caramel
        accentLight = Color(0xFFFCD88B),     // #FCD88B — jaune beurre
        accentSoft = Color(0xFFFDEBC4),      // #FDEBC4 — jaune beurre pale
        title = Color(0xFF3E2A1B),           // #3E2A1B — chocolat
        body = Color(0xFF786859),            // #786859 — chocolat clair
        muted = Color(0xFFA89B8C),           // #A89B8C — chocolat tres clair
        success = Color(0xFF5DAA68),         // #5DAA68 — vert
        alert = Color(0xFFE05A4F),           // #E05A4F — rouge
        border = Color(0xFFF1E3C9),          // #F1E3C9 — beurre tres pale
        colorNames = mapOf(
            "Fond" to "crème",
            "Cartes" to "blanc (hors charte)",
            "Bouton principal" to "violet lavande",
            "Violet clair" to "lilas",
            "Bouton secondaire" to "bleu pervenche",
            "Doré" to "caramel",
            "Doré clair" to "jaune beurre",
            "Pastille vide" to "jaune beurre pâle",
            "Titres" to "chocolat",
            "Texte" to "chocolat clair",
            "Texte discret" to "chocolat très clair",
            "Succès" to "vert (hors charte)",
            "Retiré" to "rouge (hors charte)",
            "Bordure" to "beurre très pâle",
        ),
    )

    /**
     * Default palette of MadeleineTheme and fallback value of LocalPalette. Its colorNames keys
     * match those of charte, in the same order. A new role needs an entry in both maps. Success
     * and alert share the same values in both palettes.
     */
    val maquette = MadeleinePalette(
        name = "Maquette",
        background = Color(0xFFF8E8D2),      // #F8E8D2 — sable
        surface = Color(0xFFFFF9F0),         // #FFF9F0 — creme
        primary = Color(0xFFA88CC9),         // #A88CC9 — violet
        onPrimary = Color(0xFFFFFFFF),       // #FFFFFF
        primaryLight = Color(0xFFE6DCF5),    // #E6DCF5 — lilas pale
        secondary = Color(0xFFC8D4EE),       // #C8D4EE — bleu ciel
        onSecondary = Color(0xFF3E4266),     // #3E4266
        accent = Color(0xFFEBCB99),          // #EBCB99 — beige dore
        accentLight = Color(0xFFF6E3C4),     // #F6E3C4 — beige clair
        accentSoft = Color(0xFFF3DDC1),      // #F3DDC1 — beige rose
        title = Color(0xFF3E4266),           // #3E4266 — bleu nuit
        body = Color(0xFF74738B),            // #74738B — gris lavande
        muted = Color(0xFF9A98AC),           // #9A98AC — gris lavande clair
        success = Color(0xFF5DAA68),         // #5DAA68 — vert
        alert = Color(0xFFE05A4F),           // #E05A4F — rouge
        border = Color(0xFFEFE0CB),          // #EFE0CB — sable clair
        colorNames = mapOf(
            "Fond" to "sable",
            "Cartes" to "crème",
            "Bouton principal" to "violet",
            "Violet clair" to "lilas pâle",
            "Bouton secondaire" to "bleu ciel",
            "Doré" to "beige doré",
            "Doré clair" to "beige clair",
            "Pastille vide" to "beige rosé",
            "Titres" to "bleu nuit",
            "Texte" to "gris lavande",
            "Texte discret" to "gris lavande clair",
            "Succès" to "vert",
            "Retiré" to "rouge (hors charte)",
            "Bordure" to "sable clair",
        ),
    )

    /**
     * Palettes in display order: Charte first, then Maquette.
     */
    val all = listOf(charte, maquette)
}
