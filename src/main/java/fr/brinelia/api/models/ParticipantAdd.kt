/*
 * Request body that carries one member id, written to JSON under the key member_id.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParticipantAdd (

    @SerialName(value = "member_id")
    val memberId: String

)
