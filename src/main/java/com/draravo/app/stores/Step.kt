/*
 * Sealed set of Stores screen states, so an exhaustive when over Step must handle every case; only
 * Picker and Results carry data.
 */
package com.draravo.app.stores

import fr.brinelia.api.models.NearbyStoresRead
import fr.brinelia.api.models.RetailerRead

/** What the Stores screen is showing. */
internal sealed interface Step {
    public data object Loading : Step
    public data class Picker(
        val retailers: List<RetailerRead>,
        val chosen: Set<String>,
        val firstTime: Boolean,
    ) : Step
    public data object Locating : Step
    public data object Searching : Step
    /**
     * As a data class, two Results with equal fields compare equal.
     */
    public data class Results(val found: NearbyStoresRead, val selectedId: String?, val precise: Boolean) : Step
    public data object NoPosition : Step
    public data object Failed : Step
}
