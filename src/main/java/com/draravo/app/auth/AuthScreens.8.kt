package com.draravo.app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.tappable

/** Password step of sign-in or account creation for [email]; `busy` goes to the continue button, `error` shows inline. */
@Composable
fun PasswordStepScreen(
    email: String,
    create: Boolean,
    busy: Boolean,
    error: String?,
    onBack: () -> Unit,
    onContinue: (String) -> Unit,
    onForgot: () -> Unit,
) {
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    SystemBackHandler(onBack)
    var password by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    // Flips on the first submit attempt; gates when the field errors surface.
    var submitted by remember { mutableStateOf(false) }

    val strengthError = when {
        !submitted -> null
        // Only account creation applies the strength rules. Sign-in just requires a non-empty
        // password.
        create -> if (!passwordStrong(password)) s.auth.passwordWeak else null
        else -> if (password.isEmpty()) s.auth.passwordTooShort else null
    }
    val mismatchError = when {
        // Before the first submit, the mismatch error stays hidden while the confirmation is empty
        // or shorter than the password. Once it reaches the password's length it shows even
        // unsubmitted: with password "Abc12!", typing "Abc" shows nothing, but "Abc12?" shows
        // passwordsDiffer.
        !submitted && (confirm.isEmpty() || confirm.length < password.length) -> null
        passwordsMatch(password, confirm) -> null
        else -> s.auth.passwordsDiffer
    }

    // The inset paddings come before verticalScroll, so the keyboard and system bars shrink the
    // scroll viewport rather than scrolling with the content.
    Column(
        modifier = Modifier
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
        Text(if (create) s.auth.newPasswordStepTitle else s.auth.passwordStepTitle, style = MaterialTheme.typography.headlineSmall, color = c.title)
        Spacer(Modifier.height(6.dp))
        Text(if (create) s.auth.newPasswordStepSubtitle(email) else s.auth.passwordStepSubtitle(email), style = MaterialTheme.typography.bodyMedium, color = c.body)
        Spacer(Modifier.height(22.dp))

        // The password field ends the form only on sign-in. When creating, the confirmation field
        // is last and both fields use the new-password autofill type.
        AuthField(
            value = password,
            onValueChange = { password = it },
            label = if (create) s.auth.passwordHint else s.auth.password,
            keyboardType = KeyboardType.Password,
            isPassword = true,
            error = strengthError,
            isLast = !create,
            contentType = if (create) ContentType.NewPassword else ContentType.Password,
        )

        if (create) {
            PasswordChecklist(password, submitted)
            Spacer(Modifier.height(14.dp))
            AuthField(
                value = confirm,
                onValueChange = { confirm = it },
                label = s.auth.passwordConfirm,
                keyboardType = KeyboardType.Password,
                isPassword = true,
                error = mismatchError,
                isLast = true,
                contentType = ContentType.NewPassword,
            )
        } else {
            Text(
                s.auth.forgotPassword,
                modifier = Modifier.align(Alignment.End).tappable(onForgot).padding(vertical = 10.dp),
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                color = c.primary,
            )
        }

        // This is the caller's error, shown in addition to the per-field errors.
        ErrorLine(error)
        Spacer(Modifier.height(18.dp))
        AuthButton(s.onboarding.continueLabel, busy) {
            // Set before the check, so a rejected tap still reveals the field errors and checklist
            // marks on the next recomposition.
            submitted = true
            // This re-checks the rules directly. strengthError and mismatchError were computed
            // with the old `submitted` value and are null on a first tap.
            val canSubmit = if (create) passwordStrong(password) && passwordsMatch(password, confirm)
            else password.isNotEmpty()
            if (canSubmit) onContinue(password)
        }
        Spacer(Modifier.height(24.dp))
    }
}

/** Checklist of the password rules shown while creating a password. */
@Composable
fun PasswordChecklist(password: String, submitted: Boolean) {
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    Spacer(Modifier.height(10.dp))
    Text(s.auth.passwordRulesTitle, style = MaterialTheme.typography.labelMedium, color = c.secondaryAccent)
    Spacer(Modifier.height(6.dp))
    // The range is inclusive at both ends.
    val length = password.length in PASSWORD_MIN_LENGTH..PASSWORD_MAX_LENGTH
    PasswordCheckLine(s.auth.passwordRuleLength(PASSWORD_MIN_LENGTH, PASSWORD_MAX_LENGTH), length, submitted)
    PasswordCheckLine(s.auth.passwordRuleMixedCase, password.any { it.isLetter() } && password.any { it.isUpperCase() } && password.any { it.isLowerCase() }, submitted)
    PasswordCheckLine(s.auth.passwordRuleDigit, password.any { it.isDigit() }, submitted)
    PasswordCheckLine(s.auth.passwordRuleNoLetters, !password.any { it.isLetterOrDigit() }, submitted)
    PasswordCheckLine(s.auth.passwordRuleDigits, !hasTooManyTrailingDigits(password), submitted)
}

@Composable
private fun PasswordCheckLine(label: String, met: Boolean, submitted: Boolean) {
    val c = MadeleineTheme.colors
    // A rule shows the tick and success colour only after a submit attempt. Before that, every
    // line shows a bullet even if the rule is already met.
    val ok = met && submitted
    val colour = if (ok) c.success else c.body
    val mark = if (ok) "✓ " else "• "
    Text(mark + label, style = MaterialTheme.typography.bodySmall, color = colour, modifier = Modifier.padding(vertical = 2.dp))
}
