/*
 * Serializable error entry with a location path, a message and a type string.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class FieldError(
    val loc: List<String>,
    val msg: String,
    val type: String,
)
