package app.rive

import androidx.compose.runtime.Composable
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.platform.LocalInputModeManager

/**
 * Decides whether the canvas is focusable, depending on the current input mode.
 */
enum class RiveFocusMode {
    /** Never focusable. */
    Off,

    /** Always focusable. */
    On,

    /**
     * Focusable only while the Keyboard input mode is active.
     */
    Automatic;

    /**
     * Exhaustive over the three modes with no else branch, so adding a mode fails compilation
     * until handled here.
     */
    internal fun isEnabled(keyboardActive: Boolean): Boolean =
        when (this) {
            Off -> false
            On -> true
            // Any input mode other than Keyboard counts as inactive.
            Automatic -> keyboardActive
        }
}

/** Returns whether focus is enabled for [mode] under the input mode of [LocalInputModeManager]. */
@Composable
fun rememberRiveFocusEnabled(mode: RiveFocusMode): Boolean {
    val inputModeManager = LocalInputModeManager.current
    return mode.isEnabled(
        keyboardActive = inputModeManager.inputMode == InputMode.Keyboard,
    )
}
