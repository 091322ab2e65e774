package com.draravo.app.recipes

import fr.brinelia.api.models.RecipeImportRead

sealed interface ImportResult {
    /** Import créé côté serveur. */
    data class Sent(val import: RecipeImportRead) : ImportResult

    data object Premium : ImportResult

    /** Site non supporté côté backend (422). */
    data object Unsupported : ImportResult

    /** Hors-ligne, timeout, erreur serveur, refus. */
    data object Failed : ImportResult
}
