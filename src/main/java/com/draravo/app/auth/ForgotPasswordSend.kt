package com.draravo.app.auth

import androidx.compose.runtime.MutableState

import com.draravo.app.i18n.Strings

/**
 * The "find an account" tap, as a rule. When the server was reached, the screen
 * advances to the code; otherwise it shows that there is no server.
 *
 * It is `suspend` because asking the server is. `busy` is cleared on every path.
 */
internal suspend fun sendForgotPassword(
    send: suspend (String) -> Boolean,
    strings: Strings,
    email: MutableState<String>,
    busy: MutableState<Boolean>,
    sent: MutableState<Boolean>,
    tried: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    val reached = send(email.value)
    // Cleared before either branch, so the button frees up whether or not the server answered.
    busy.value = false
    if (reached) {
        sent.value = true
        // The code step starts untried, with no error shown.
        tried.value = false
        error.value = null
    } else {
        error.value = strings.auth.noServer
    }
}
