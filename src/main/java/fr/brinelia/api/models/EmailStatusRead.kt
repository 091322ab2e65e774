/*
 * Decodes two JSON flags: whether something exists and, under the has_password key, whether a
 * password is set.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailStatusRead(
    val exists: Boolean,
    @SerialName("has_password") val hasPassword: Boolean,
)
