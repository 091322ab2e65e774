package com.draravo.app.auth

import androidx.compose.runtime.MutableState

import com.draravo.app.i18n.Strings

/**
 * The "change my password" tap, as a rule: `onDone` runs only when the server said DONE;
 * every other answer becomes an error message.
 */
internal suspend fun confirmPasswordReset(
    confirm: suspend (String, String) -> PasswordReset,
    onDone: (String) -> Unit,
    strings: Strings,
    code: MutableState<String>,
    password: MutableState<String>,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    val reset = confirm(code.value, password.value)
    // Cleared before the `when`, so every answer, DONE included, releases busy.
    busy.value = false
    // The `when` covers every PasswordReset value; a new value must be mapped to a message here.
    when (reset) {
        PasswordReset.DONE -> onDone(strings.auth.passwordChanged)
        PasswordReset.WRONG_CODE -> error.value = strings.auth.codeWrong
        PasswordReset.INVALID -> error.value = strings.auth.passwordWeak
        PasswordReset.NO_SERVER -> error.value = strings.auth.noServer
    }
}
