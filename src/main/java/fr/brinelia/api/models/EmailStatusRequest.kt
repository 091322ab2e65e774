/*
 * Wire payload carrying the email address whose status is being queried.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class EmailStatusRequest(
    val email: String,
)
