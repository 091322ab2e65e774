package com.draravo.app.recipes

import fr.brinelia.api.models.RecipeImportRead

/** Les étapes de l'écran d'import. */
sealed interface ImportStep {

    /** Le lien. */
    data object Form : ImportStep

    /** Le lien est parti ; le serveur a renvoyé l'import. */
    data class Sent(val import: RecipeImportRead) : ImportStep

    /**
     * Carries no import, unlike Sent.
     */
    data object Mine : ImportStep
}
