/*
 * Leftover update body in which every field defaults to null, so JSON missing any key still
 * decodes; storage goes through its own serializer.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class LeftoverUpdate(
    @SerialName("expires_at") val expiresAt: Instant? = null,
    val portions: Int? = null,
    @Serializable(with = LeftoverStorageSerializer::class) val storage: LeftoverStorage? = null,
)
