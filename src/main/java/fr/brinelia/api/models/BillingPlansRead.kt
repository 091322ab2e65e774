/*
 * Bundles the list of billing offers with whether a trial is available and its length in days.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BillingPlansRead(
    val offers: List<BillingOffer>,
    @SerialName(value = "trial_available")
    val trialAvailable: Boolean,
    @SerialName(value = "trial_days")
    val trialDays: Int,
)
