package com.draravo.app.auth

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.draravo.app.onboarding.OnboardingFrame
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.tappable

/**
 * The account screen — provider-first auth.
 *
 * The provider tiles come first, then the main "Continue with Email" action,
 * an inline error, a progress indicator while busy, then the "Already have an
 * account? Log in" link.
 *
 * Pure UI + forwarding: no backend/session logic lives here — the caller
 * passes the provider list in and supplies every callback.
 */
@Composable
fun AccountScreen(
    step: Int,
    providers: List<Provider>,
    busy: Boolean,
    error: String?,
    onBack: () -> Unit,
    onProvider: (Provider) -> Unit,
    onEmail: () -> Unit,
    onHaveAccount: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    // Reading LocalStrings here recomposes this screen when the provided strings change.
    val a = LocalStrings.current.auth
    // No frame-level continue action is passed, so every way forward goes through a provider tile,
    // the email button or the log-in link.
    OnboardingFrame(
        step,
        a.accountTitle,
        a.accountSubtitle,
        onBack,
        onContinue = null,
        continueLabel = "",
        progress = 1f,
    ) {
        // Provider tiles.
        ProviderButtons(providers, !busy, onProvider)

        // Continue with Email.
        ContinueWithEmailButton(!busy, onEmail)

        ErrorLine(error)

        // While busy, the provider tiles and email button get false for enabled, but the log-in
        // link below stays tappable.
        if (busy) {
            Spacer(Modifier.height(16.dp))
            // Modifier.align with a horizontal alignment is a ColumnScope modifier, so this
            // content lambda runs in a Column.
            CircularProgressIndicator(
                modifier = Modifier.size(28.dp).align(Alignment.CenterHorizontally),
                color = colors.primary,
            )
        }

        // Already have an account? → Log in.
        Text(
            a.haveAccount,
            color = colors.primary,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            modifier = Modifier.align(Alignment.CenterHorizontally)
                .tappable(onHaveAccount)
                .padding(horizontal = 16.dp, vertical = 14.dp),
        )
    }
}
