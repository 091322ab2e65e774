/*
 * Serializable body that holds a single region string under the JSON key region.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class RegionPut(
    val region: String
)
