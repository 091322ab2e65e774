/*
 * Serializable model carrying one enabled flag, which must be present when decoding.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
public data class PlanRemindersRead(
    val enabled: kotlin.Boolean,
)
