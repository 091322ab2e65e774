/*
 * Serializable payload holding a list of vendor ids, read from and written to the JSON key
 * vendor_ids.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HouseholdRetailersRead (

    @SerialName("vendor_ids")
    val vendorIds: List<String>

)
