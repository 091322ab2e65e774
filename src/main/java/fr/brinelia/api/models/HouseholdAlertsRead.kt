package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the home bell shows: pantry foods about to expire or expired, and how many items of the
 * current grocery list are still to buy (grocery_list_id null when there is no list).
 */
@Serializable
data class HouseholdAlertsRead(
    @SerialName("groceries_to_buy") val groceriesToBuy: Int,
    @SerialName("fridge_expired") val fridgeExpired: List<ExpiringFoodRead>? = null,
    @SerialName("fridge_expiring") val fridgeExpiring: List<ExpiringFoodRead>? = null,
    @SerialName("grocery_list_id") val groceryListId: String? = null,
)
