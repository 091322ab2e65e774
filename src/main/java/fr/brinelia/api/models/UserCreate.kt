package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ---- Auth ----------------------------------------------------------------

@Serializable
data class UserCreate(
    val email: String,
    val password: String,
    @SerialName("display_name") val displayName: String? = null,
)
