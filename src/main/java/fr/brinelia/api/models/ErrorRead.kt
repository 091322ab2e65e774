/*
 * Error payload whose code goes through ErrorCodeSerializer; details defaults to null when absent.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
public data class ErrorRead(
    @Serializable(with = ErrorCodeSerializer::class)
    val code: ErrorCode,
    val detail: String,
    val details: ErrorDetails? = null
)
