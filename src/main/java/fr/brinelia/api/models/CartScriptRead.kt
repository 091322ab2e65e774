/*
 * Decoded script payload with its checksum, version and target URL pattern; all four fields are
 * required and non-null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CartScriptRead(
    @SerialName("checksum") val checksum: String,
    @SerialName("script") val script: String,
    @SerialName("target_url_pattern") val targetUrlPattern: String,
    @SerialName("version") val version: Int,
)
