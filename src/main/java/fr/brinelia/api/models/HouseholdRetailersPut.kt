/*
 * Carries vendor IDs under the vendor_ids key, defaulting to null when absent.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HouseholdRetailersPut(
    @SerialName("vendor_ids") val vendorIds: List<String>? = null,
)
