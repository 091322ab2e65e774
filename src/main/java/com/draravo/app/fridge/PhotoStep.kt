package com.draravo.app.fridge

import fr.brinelia.api.models.PantryScanRead

/**
 * Private to this file, so no other file can create or match these steps.
 */
private sealed interface PhotoStep {
    data object Taking : PhotoStep
    data object Reading : PhotoStep
    data class Review(val scan: PantryScanRead, val lines: List<PhotoLine>) : PhotoStep
}
