package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The whole set of utensils a household owns, by reference id; it replaces the previous set.
 */
@Serializable
data class UtensilsPut(
    @SerialName("utensil_ids") val utensilIds: List<String>,
)
