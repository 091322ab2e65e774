/*
 * Switches the hosting activity's window to resize for the soft keyboard while this composable is
 * shown, then restores the earlier mode, using a helper that finds the activity by unwrapping the
 * Compose context.
 */
package com.draravo.app.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

/** Makes the window resize for the keyboard instead of panning; the previous mode is restored on dispose. */
@Composable
fun KeyboardWithoutPan() {
    val window = LocalContext.current.findActivity()?.window
    DisposableEffect(window) {
        // Read before overwriting so dispose can restore it; with no activity this stays null and
        // nothing is changed.
        val saved = window?.attributes?.softInputMode
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
        )
        onDispose {
            saved?.let { window?.setSoftInputMode(it) }
        }
    }
}

private fun Context.findActivity(): Activity? {
    var current: Context? = this
    // Unwraps ContextWrapper layers until an Activity appears; any other context type ends the
    // search with null.
    while (current != null) {
        when (current) {
            is Activity -> return current
            is ContextWrapper -> current = current.baseContext
            else -> return null
        }
    }
    return null
}
