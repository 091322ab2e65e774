/*
 * Checkout request body: billing interval and plan code are required; household_id may be missing
 * and is then null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckoutIn (

    @SerialName(value = "billing_interval")
    val billingInterval: BillingInterval,

    @SerialName(value = "plan_code")
    val planCode: PlanCode,

    @SerialName(value = "household_id")
    val householdId: kotlin.String? = null

) {

}
