/*
 * Holds two nullable country strings, read from the JSON keys current_country and origin_country.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class RegionRead(
  @SerialName(value = "current_country") val currentCountry: String?,
  @SerialName(value = "origin_country") val originCountry: String?
)
