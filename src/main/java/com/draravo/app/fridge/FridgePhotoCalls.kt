package com.draravo.app.fridge

import com.draravo.app.onboarding.IngredientRef

import fr.brinelia.api.models.ConfirmItem
import fr.brinelia.api.models.ScanZone

/**
 * The RPC boundaries of the photo flow.
 */
class FridgePhotoCalls(
    val scan: suspend (ScanZone, List<String>) -> PhotoScanResult,
    val confirm: suspend (String, List<ConfirmItem>) -> PhotoConfirmResult,
    val search: suspend (String) -> List<IngredientRef>,
)
