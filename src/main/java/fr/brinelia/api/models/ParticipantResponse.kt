/*
 * Carries one ParticipantDecision under the JSON key "response".
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class ParticipantResponse (

    @SerialName(value = "response")
    val response: ParticipantDecision

)
