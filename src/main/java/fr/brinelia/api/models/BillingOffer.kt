/*
 * Holds one billing offer read from snake_case JSON keys; interval and plan code go through custom
 * serializers, so an unrecognised interval string becomes unknown_default_open_api rather than an
 * error.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BillingOffer(
    @Serializable(BillingIntervalSerializer::class)
    @SerialName(value = "billing_interval")
    val billingInterval: BillingInterval,
    @SerialName(value = "covered_members_max")
    val coveredMembersMax: Int,
    @Serializable(PlanCodeSerializer::class)
    @SerialName(value = "plan_code")
    val planCode: PlanCode,
    @SerialName(value = "price_eur")
    val priceEur: Double,
    @SerialName(value = "store_product_id")
    val storeProductId: String,
)
