package com.draravo.app.ui

import android.content.Intent
import android.provider.AlarmClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * Hands a countdown to the system clock through [AlarmClock.ACTION_SET_TIMER], with `SKIP_UI` so
 * the clock app starts it without showing its own screen. The length is kept between one second
 * and a day.
 */
@Composable
fun rememberPhoneTimer(): PhoneTimer {
    val context = LocalContext.current
    return remember(context) {
        object : PhoneTimer {
            /**
             * A failed start, such as no clock app handling the intent, becomes false instead of
             * throwing.
             */
            override fun start(seconds: Int, message: String): Boolean =
                runCatching {
                    // The length is clamped, e.g. 0 → 1 and 90 000 → 86 400 seconds. NEW_TASK
                    // allows starting from a context that is not an activity.
                    context.startActivity(
                        Intent(AlarmClock.ACTION_SET_TIMER)
                            .putExtra(
                                AlarmClock.EXTRA_LENGTH,
                                seconds.coerceIn(1, 24 * 3600),
                            )
                            .putExtra(AlarmClock.EXTRA_MESSAGE, message)
                            .putExtra(AlarmClock.EXTRA_SKIP_UI, true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }.isSuccess
        }
    }
}
