package com.draravo.app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.LocalStrings

@Composable
fun EmailStepScreen(
    busy: Boolean,
    message: String?,
    /** When true and [onStart] is set, a single “Start” button replaces Continue. */
    offerStart: Boolean,
    onBack: () -> Unit,
    onContinue: (email: String) -> Unit,
    /** If set and [offerStart] is true, primary action is “Start” and Continue is hidden. */
    onStart: (() -> Unit)?,
    onEdit: () -> Unit = {},
) {
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    SystemBackHandler(onBack)
    var email by rememberSaveable { mutableStateOf("") }
    // Plain remember, unlike the email: after a configuration change the field keeps its text but
    // the error stays hidden until Continue is pressed again.
    var showValidation by remember { mutableStateOf(false) }
    // No error shows before the first Continue press. After that it tracks each edit, disappearing
    // once the address looks valid.
    val errText = if (showValidation && !emailLooksValid(email)) s.auth.emailInvalid else null

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(c.background)
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AuthHeader(onBack)
        Text(s.auth.emailStepTitle, style = MaterialTheme.typography.headlineSmall, color = c.title)
        Spacer(Modifier.height(6.dp))
        Text(
            s.auth.emailStepSubtitle,
            style = MaterialTheme.typography.bodyMedium,
            color = c.body,
        )
        Spacer(Modifier.height(22.dp))
        AuthField(
            value = email,
            onValueChange = {
                email = it
                onEdit()
            },
            label = s.auth.email,
            keyboardType = KeyboardType.Email,
            error = errText,
            singleLine = true,
            contentType = ContentType.Username + ContentType.EmailAddress,
        )
        ErrorLine(message)
        Spacer(Modifier.height(18.dp))
        // Both conditions are needed; offerStart without a callback falls back to Continue. Start
        // skips email validation and never shows the busy state.
        if (offerStart && onStart != null) {
            AuthButton(
                s.auth.start,
                busy = false,
                onClick = onStart,
            )
        } else {
            AuthButton(
                s.onboarding.continueLabel,
                busy = busy,
                onClick = {
                    showValidation = true
                    if (emailLooksValid(email)) onContinue(email)
                },
            )
        }
        Spacer(Modifier.height(24.dp))
    }
}
