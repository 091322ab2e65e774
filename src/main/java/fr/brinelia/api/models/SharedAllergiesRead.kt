/*
 * Holds one member's allergies and display name, decoded from JSON whose snake_case keys
 * SerialName maps onto these properties.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SharedAllergiesRead(
    val allergies: List<AllergyRead>,
    @SerialName("display_name") val displayName: String,
    @SerialName("member_id") val memberId: String,
)
