/*
 * Wraps a single message string decoded from a JSON object.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class RootRead(
    val message: String,
)
