/*
 * Holds one subscription as read from the API, with snake_case JSON keys mapped to camelCase
 * properties.
 */
package fr.brinelia.api.models

import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only kind, status and trial_available must be present; the other six fields become null when
 * their key is missing, and an unrecognised status string decodes to unknown_default_open_api.
 */
@Serializable
data class SubscriptionRead(
    val kind: SubscriberKind,
    val status: SubscriptionState,
    @SerialName(value = "trial_available") val trialAvailable: Boolean,
    @SerialName(value = "billing_interval") val billingInterval: BillingInterval? = null,
    @SerialName(value = "current_period_end") val currentPeriodEnd: Instant? = null,
    @SerialName(value = "household_id") val householdId: String? = null,
    @SerialName(value = "plan_code") val planCode: PlanCode? = null,
    val provider: BillingProvider? = null,
    @SerialName(value = "trial_ends_at") val trialEndsAt: Instant? = null,
)
