/*
 * Reports whether the app may post notifications and, on Android 13 and later, asks for the
 * runtime permission when it is missing. The one-slot pending array carries the callback across
 * the dialog. The result handler clears that slot before calling, so each launched request answers
 * once.
 */
package com.draravo.app.ui

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberNotificationAsker(): NotificationAsker {
    val context = LocalContext.current
    val pending = remember { arrayOfNulls<((Boolean) -> Unit)>(1) }

    val requestPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        val onResult = pending[0]
        if (onResult != null) {
            pending[0] = null
            onResult(granted)
        }
    }

    return remember(requestPermission) {
        object : NotificationAsker {
            override fun allowed(): Boolean = notificationsAllowed(context)

            override fun ask(onResult: (Boolean) -> Unit) {
                // Below 13, or when notifications are already allowed, no dialog is shown and the
                // callback gets the current state at once. That state may be false when the
                // app-level switch is off.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    notificationsAllowed(context)
                ) {
                    onResult(notificationsAllowed(context))
                } else {
                    pending[0] = onResult
                    requestPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }
}

/**
 * On 13 and later only the runtime permission is consulted.
 */
private fun notificationsAllowed(context: Context): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
    } else {
        // Below 13 there is no runtime permission; only the app-level switch counts, and without a
        // notification manager to ask, notifications count as allowed.
        context.getSystemService(NotificationManager::class.java)?.areNotificationsEnabled() ?: true
    }
