package com.draravo.app.groceries

import fr.brinelia.api.models.GroceryScanRead
import fr.brinelia.api.models.GroceryScanOutcome

/** What the scan screen shows after we hand a read code over to the backend. */
sealed interface ScanResult {

    /**
     * A backend answer; checkedItemId counts it as a tick only when its outcome is added and an
     * item came back.
     */
    data class Read(val scan: GroceryScanRead) : ScanResult

    /** The backend answered 402: scanning needs a premium account. */
    data object PremiumRequired : ScanResult

    /** The scan did not go through, so we must not claim the item is not on the list. */
    data object Failed : ScanResult

    /** The item this scan ticked — only ever from a read that actually added one. */
    val checkedItemId: String?
        get() = (this as? Read)?.scan
            ?.takeIf { it.outcome == GroceryScanOutcome.added }
            ?.item?.id
}
