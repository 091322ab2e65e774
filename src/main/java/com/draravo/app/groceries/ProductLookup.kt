package com.draravo.app.groceries

import fr.brinelia.api.models.ProductAnalysisRead

/**
 * Outcome of a product lookup.
 */
sealed interface ProductLookup {
    /**
     * Known product with its [analysis].
     */
    data class Found(val analysis: ProductAnalysisRead) : ProductLookup

    /** The product is not known. */
    data object Unknown : ProductLookup

    /** The lookup needs premium access. */
    data object PremiumRequired : ProductLookup

    /** The lookup failed. */
    data object Failed : ProductLookup
}
