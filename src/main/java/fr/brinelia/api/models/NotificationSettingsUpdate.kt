package fr.brinelia.api.models

import kotlinx.datetime.LocalTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Partial update payload. Null fields are left out when encoding, unless defaults are encoded. */
@Serializable
data class NotificationSettingsUpdate(
    @SerialName("notif_day_of_week") val notifDayOfWeek: Int? = null,
    @SerialName("reminder_time") val reminderTime: LocalTime? = null,
    @SerialName("weekly_digest_opt_in") val weeklyDigestOptIn: Boolean? = null,
)
