package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A utensil the household owns, by its reference id.
 */
@Serializable
data class UtensilRead(
    @SerialName("utensil_id") val utensilId: String,
)
