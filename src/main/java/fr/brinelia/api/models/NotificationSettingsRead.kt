package fr.brinelia.api.models

import kotlinx.datetime.LocalTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Household-wide notification & weekly-digest settings.
 */
@Serializable
data class NotificationSettingsRead(
    @SerialName("household_id") val householdId: String,
    @SerialName("notif_day_of_week") val notifDayOfWeek: Int?,
    @SerialName("reminder_time") val reminderTime: LocalTime,
    @SerialName("weekly_digest_opt_in") val weeklyDigestOptIn: Boolean,
)
