/*
 * Arms meal alarms with AlarmManager so each one fires MealAlarmReceiver at its time.
 * scheduleMealAlarms replaces everything: it cancels the request codes saved in shared
 * preferences, makes sure the channel exists, arms the new alarms and saves their codes for the
 * next call. alarmIntent builds the broadcast used both to arm and to cancel.
 */
package com.draravo.app.ui

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.draravo.app.home.MealAlarm
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

/** The phone's [MealAlarmScheduler]: arms the alarms with [scheduleMealAlarms], on the application context. */
@Composable
fun rememberMealAlarmScheduler(channelName: String): MealAlarmScheduler {
    val context = LocalContext.current.applicationContext
    return remember(context, channelName) {
        object : MealAlarmScheduler {
            override fun replaceAll(alarms: List<MealAlarm>) {
                scheduleMealAlarms(context, alarms, channelName)
            }
        }
    }
}

private const val PREFS = "meal_alarms"
private const val KEY_CODES = "codes"
private const val CHANNEL_ID = "meal_reminders"

/** Cancel the previously armed alarms, then arm the given ones. */
fun scheduleMealAlarms(context: Context, alarms: List<MealAlarm>, channelName: String) {
    val manager = context.getSystemService(AlarmManager::class.java) ?: return
    val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    for (code in prefs.getStringSet(KEY_CODES, emptySet()).orEmpty()) {
        // PendingIntent matching ignores extras, so the extra-less intent still finds the armed
        // alarm by receiver and code. Saved codes that are not numbers are skipped.
        code.toIntOrNull()?.let { manager.cancel(alarmIntent(context, it, null)) }
    }

    ensureChannel(context, channelName)

    val armed = mutableSetOf<String>()
    for (alarm in alarms) {
        // The receiver reuses this value as the notification id.
        val code = alarm.id.hashCode()
        manager.setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            alarm.at.toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds(),
            alarmIntent(context, code, alarm),
        )
        armed += code.toString()
    }
    // An empty list saves an empty set, so the next call cancels nothing.
    prefs.edit().putStringSet(KEY_CODES, armed).apply()
}

private fun alarmIntent(context: Context, code: Int, alarm: MealAlarm?): PendingIntent {
    val intent = Intent(context, MealAlarmReceiver::class.java).apply {
        if (alarm != null) {
            putExtra("title", alarm.title)
            putExtra("body", alarm.body)
            putExtra(
                MEAL_ALARM_EXTRA,
                if (alarm.nextWeek) MEAL_ALARM_NEXT_WEEK else alarm.mealPlanRecipeId,
            )
            putExtra("code", code)
        }
    }
    return PendingIntent.getBroadcast(
        context,
        code,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    )
}

private fun ensureChannel(context: Context, name: String) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
        NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH),
    )
}
