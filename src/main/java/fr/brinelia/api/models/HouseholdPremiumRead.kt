/*
 * Holds a household's premium status decoded from JSON, mapping snake_case keys onto Kotlin
 * properties.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing covered_member_ids or via keys decode as null; via is read and written through
 * PremiumViaSerializer.
 */
@Serializable
data class HouseholdPremiumRead(
    @SerialName("has_household_subscription") val hasHouseholdSubscription: Boolean,
    @SerialName("has_premium") val hasPremium: Boolean,
    @SerialName("max_covered") val maxCovered: Int,
    @SerialName("max_profiles") val maxProfiles: Int,
    @SerialName("covered_member_ids") val coveredMemberIds: List<String>? = null,
    @SerialName("via") @Serializable(with = PremiumViaSerializer::class) val via: PremiumVia? = null,
)
