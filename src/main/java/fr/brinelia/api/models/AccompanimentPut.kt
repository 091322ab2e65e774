/*
 * Serializable body with one optional key, which becomes null when it is absent from decoded JSON.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class AccompanimentPut(
    val key: String? = null,
)
