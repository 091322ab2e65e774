/*
 * Holds one participant as decoded from JSON, mapping snake_case keys to properties; only display
 * name and household id may be null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An unrecognised role string decodes to unknown_default_open_api instead of failing.
 */
@Serializable

data class ParticipantRead (

    @SerialName(value = "display_name")
    val displayName: kotlin.String?,

    @SerialName(value = "household_id")
    val householdId: kotlin.String?,

    @SerialName(value = "member_id")
    val memberId: kotlin.String,

    @SerialName(value = "response")
    val response: ParticipantAnswer,

    @SerialName(value = "role")
    val role: ParticipantRole

)
