/*
 * Holds a "current_key" JSON value, which may be null, and a list of options, via kotlinx
 * serialization.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccompanimentOptionsRead(
    @SerialName("current_key")
    val currentKey: String?,
    val options: List<AccompanimentOptionRead>,
)
