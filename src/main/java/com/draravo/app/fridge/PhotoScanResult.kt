package com.draravo.app.fridge

import fr.brinelia.api.models.PantryScanRead

/** What the backend said. Either the read scan, or a failure with an optional status. */
sealed interface PhotoScanResult {
    /**
     * Sealed, so an exhaustive when over results must handle both Read and Failed.
     */
    data class Read(val scan: PantryScanRead) : PhotoScanResult
    data class Failed(val status: Int?) : PhotoScanResult
}
