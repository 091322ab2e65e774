package com.draravo.app.auth

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.draravo.app.i18n.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// State accessors and click handlers used by the forgot-password, welcome, email-step,
// password-step and checklist composables of this file.

private fun forgotPasswordEmail(state: MutableState<String>): String = state.value

private fun setForgotPasswordEmail(state: MutableState<String>, value: String) {
    state.value = value
}

private fun forgotPasswordCodeSent(state: MutableState<Boolean>): Boolean = state.value

private fun setForgotPasswordCodeSent(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun forgotPasswordCode(state: MutableState<String>): String = state.value

private fun setForgotPasswordCode(state: MutableState<String>, value: String) {
    state.value = value
}

private fun forgotPasswordNewPassword(state: MutableState<String>): String = state.value

private fun setForgotPasswordNewPassword(state: MutableState<String>, value: String) {
    state.value = value
}

private fun forgotPasswordBusy(state: MutableState<Boolean>): Boolean = state.value

private fun setForgotPasswordBusy(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun forgotPasswordMessage(state: MutableState<String>): String = state.value

private fun setForgotPasswordMessage(state: MutableState<String>, value: String) {
    state.value = value
}

private fun forgotPasswordSubmitted(state: MutableState<Boolean>): Boolean = state.value

private fun setForgotPasswordSubmitted(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Marks the form as submitted and, if the e-mail looks valid, requests a reset code.
internal fun sendCodeAction(
	scope: CoroutineScope,
	submitted: MutableState<Boolean>,
	email: MutableState<String>,
	busy: MutableState<Boolean>,
	onRequestCode: suspend (String) -> Boolean,
	strings: Strings,
	codeSent: MutableState<Boolean>,
	message: MutableState<String?>
) {
                    // Set before validation so that a rejected e-mail still shows its field
                    // errors, even though the function returns early.
                    setForgotPasswordSubmitted(submitted, true)
                    // The e-mail is checked as typed. The server call normalizes it.
                    if (!emailLooksValid(forgotPasswordEmail(email))) return
                    // Busy is raised before the coroutine starts; sendForgotPassword lowers it
                    // again and moves to the code step only when the server was reached.
                    setForgotPasswordBusy(busy, true)
                    scope.launch {
                        sendForgotPassword(onRequestCode, strings, email, busy, codeSent, submitted, message)
                    }
}

// Marks the form as submitted and, with a code and a strong new password, resets the password.
internal fun confirmPasswordAction(
	scope: CoroutineScope,
	submitted: MutableState<Boolean>,
	code: MutableState<String>,
	newPassword: MutableState<String>,
	busy: MutableState<Boolean>,
	onResetPassword: suspend (String, String) -> PasswordReset,
	onPasswordReset: (String) -> Unit,
	strings: Strings,
	message: MutableState<String?>
) {
                    setForgotPasswordSubmitted(submitted, true)
                    // The code must be non-blank and the new password strong. The server call
                    // trims the code, so the password is used exactly as typed.
                    if (forgotPasswordCode(code).isBlank() || !passwordStrong(forgotPasswordNewPassword(newPassword))) return
                    setForgotPasswordBusy(busy, true)
                    scope.launch {
                        // onPasswordReset runs only on DONE; every other answer becomes the message.
                        confirmPasswordReset(onResetPassword, onPasswordReset, strings, code, newPassword, busy, message)
                    }
}

private fun welcomeScreenFlag(state: State<Boolean>): Boolean = state.value

private fun welcomeScreenColor(state: State<Color>): Color = state.value

private fun setEmailStepText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setPasswordStepInput(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setPasswordStepConfirmation(state: MutableState<String>, value: String) {
    state.value = value
}

private fun checklistItemColor(state: State<Color>): Color = state.value
