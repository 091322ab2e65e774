/*
 * Serializable holder for a single required enabled flag, without a default.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
public data class PlanRemindersPut(
    val enabled: kotlin.Boolean,
)
