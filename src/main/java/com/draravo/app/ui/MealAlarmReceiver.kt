/*
 * Turns a fired meal alarm into a notification: onReceive posts only when notifications are
 * allowed, and notify builds it from the title, body, code and recipe extras set by
 * scheduleMealAlarms. The code serves as both the notification id and the tap PendingIntent's
 * request code, so a later alarm with the same code replaces both.
 */
package com.draravo.app.ui

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

/**
 * Delivers one meal alarm as a notification. Without the POST_NOTIFICATIONS
 * permission the notification is dropped silently.
 */
class MealAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Before Android 13 posting needs no runtime permission, so the check short-circuits to
        // true.
        val granted =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
        if (granted) {
            notify(context, intent)
        }
    }
}

private fun notify(context: Context, intent: Intent) {
    val notifications = context.getSystemService(NotificationManager::class.java) ?: return
    // Zero when the extra is absent.
    val code = intent.getIntExtra("code", 0)
    // Null when the package has no launcher activity, in which case the notification gets no tap
    // action.
    val tap = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
        // Hands the plan recipe on to the launched activity.
        putExtra("meal_plan_recipe_id", intent.getStringExtra("meal_plan_recipe_id"))
        // Reuses a running activity instead of stacking a new copy.
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }?.let {
        PendingIntent.getActivity(
            context,
            code,
            it,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }
    val notification =
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must match the channel id that ensureChannel creates.
            Notification.Builder(context, "meal_reminders")
        } else {
            Notification.Builder(context)
        }).setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(intent.getStringExtra("title"))
            .setContentText(intent.getStringExtra("body"))
            .setAutoCancel(true)
            .apply { tap?.let(::setContentIntent) }
            .build()
    notifications.notify(code, notification)
}
