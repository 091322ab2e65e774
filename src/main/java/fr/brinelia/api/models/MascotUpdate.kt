package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Corps de requête pour mettre à jour l'accessoire ou le nom de la mascotte.
 */
@Serializable
data class MascotUpdate(
    @SerialName("equipped_accessory") val equippedAccessory: String? = null,
    @SerialName("name") val name: String? = null,
)
