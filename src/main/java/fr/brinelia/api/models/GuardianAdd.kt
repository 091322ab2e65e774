/*
 * Serializable payload holding one required field, read and written under the JSON key member_id.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GuardianAdd(@SerialName("member_id") val memberId: String)
