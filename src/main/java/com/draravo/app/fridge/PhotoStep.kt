package com.draravo.app.fridge

import fr.brinelia.api.models.PantryScanRead

/**
 * The steps of adding food by photo: taking the photos, reading them, reviewing what was read.
 */
sealed interface PhotoStep {
    data object Taking : PhotoStep
    data object Reading : PhotoStep
    data class Review(val scan: PantryScanRead, val lines: List<PhotoLine>) : PhotoStep
}
