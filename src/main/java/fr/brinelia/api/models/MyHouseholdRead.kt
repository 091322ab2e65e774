/*
 * Describes one household membership as JSON, mapping snake_case keys onto camelCase properties
 * through kotlinx.serialization.
 */
package fr.brinelia.api.models

import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails on any missing key; name and role need no
 * SerialName because their keys match.
 */
@Serializable
public data class MyHouseholdRead(
    @SerialName("can_manage")
    val canManage: Boolean,
    @SerialName("display_name")
    val displayName: String,
    @SerialName("household_id")
    val householdId: String,
    @SerialName("joined_at")
    val joinedAt: Instant,
    @SerialName("member_id")
    val memberId: String,
    val name: String,
    val role: MemberRole,
)
