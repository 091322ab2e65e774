/*
 * Holds a user record read through kotlinx.serialization, mapping snake_case JSON keys onto
 * camelCase properties and routing the tier, age range, sex and beta date through dedicated
 * serializers.
 */
package fr.brinelia.api.models

import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when any of the eight leading fields is absent. Absent trailing keys take their
 * defaults (false beta flag, true password flag, 15 reminder minutes, otherwise null), while an
 * explicit JSON null still yields null.
 */
@Serializable
data class UserRead(
    @SerialName("created_at") val createdAt: Instant,
    @SerialName("display_name") val displayName: String?,
    val email: String,
    val id: String,
    @SerialName("is_active") val isActive: Boolean,
    @SerialName("is_verified") val isVerified: Boolean,
    val language: String,
    @SerialName("subscription_tier")
    @Serializable(with = SubscriptionTierSerializer::class)
    val subscriptionTier: SubscriptionTier,
    @SerialName("age_range")
    @Serializable(with = AgeRangeSerializer::class)
    val ageRange: AgeRange? = null,
    @SerialName("beta_premium_until")
    @Serializable(with = LocalDateSerializer::class)
    val betaPremiumUntil: LocalDate? = null,
    @SerialName("beta_tester") val betaTester: Boolean? = false,
    @SerialName("has_password") val hasPassword: Boolean? = true,
    @SerialName("meal_reminder_minutes") val mealReminderMinutes: Int? = 15,
    @Serializable(with = SexSerializer::class)
    val sex: Sex? = null,
)
