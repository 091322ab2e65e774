package com.draravo.app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.LocalStrings

// Forgot-password screen: first asks for the email and sends a code, then
// takes that code together with a new password.
@Composable
fun ForgotPasswordScreen(onBack: () -> Unit, send: suspend (String) -> Boolean, confirm: suspend (String, String) -> PasswordReset, onDone: (String) -> Unit) {
    val colors = MadeleineTheme.colors
    val strings = LocalStrings.current
    // Back always leaves the screen, even from the code step; it does not return to the email
    // step.
    SystemBackHandler(onBack)
    val scope = rememberCoroutineScope()
    val email = remember { mutableStateOf("") }
    // Picks which step is shown; the email, code and password states stay remembered across the
    // switch.
    val sent = remember { mutableStateOf(false) }
    val code = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val isSending = remember { mutableStateOf(false) }
    // Shared by both steps, so the same ErrorLine slot shows send and confirm failures.
    val codeError = remember { mutableStateOf<String?>(null) }
    // One flag serves both steps: it gates the email error here and, after the code is sent, the
    // weak-password error and the checklist hints, so neither error shows until it is set.
    val showEmailError = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .statusBarsPadding()
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AuthHeader(onBack)
        Text(strings.auth.resetTitle, color = colors.title, style = MaterialTheme.typography.headlineSmall)
        Spacer(Modifier.height(6.dp))
        // The same text slot shows either the intro or the code-sent notice, depending on the
        // step.
        Text(if (sent.value) strings.auth.codeSent else strings.auth.resetText, color = colors.body, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(22.dp))

        if (!sent.value) {
            AuthField(
                value = email.value,
                onValueChange = { email.value = it },
                label = strings.auth.email,
                keyboardType = KeyboardType.Email,
                error = if (showEmailError.value && !emailLooksValid(email.value)) strings.auth.emailInvalid else null,
                singleLine = true,
                contentType = ContentType.Username + ContentType.EmailAddress,
            )
            ErrorLine(codeError.value)
            Spacer(Modifier.height(18.dp))
            AuthButton(strings.auth.sendCode, isSending.value) {
                sendCodeAction(scope, showEmailError, email, isSending, send, strings, sent, codeError)
            }
        } else {
            AuthField(code.value, { code.value = it }, strings.auth.code, keyboardType = KeyboardType.Number)
            Spacer(Modifier.height(14.dp))
            AuthField(
                value = password.value,
                onValueChange = { password.value = it },
                label = strings.auth.newPassword,
                keyboardType = KeyboardType.Password,
                isPassword = true,
                error = if (showEmailError.value && !passwordStrong(password.value)) strings.auth.passwordWeak else null,
                singleLine = true,
                contentType = ContentType.NewPassword,
            )
            PasswordChecklist(password.value, showEmailError.value)
            ErrorLine(codeError.value)
            Spacer(Modifier.height(18.dp))
            AuthButton(strings.auth.changePassword, isSending.value) {
                confirmPasswordAction(scope, showEmailError, code, password, isSending, confirm, onDone, strings, codeError)
            }
        }
        Spacer(Modifier.height(24.dp))
    }
}
