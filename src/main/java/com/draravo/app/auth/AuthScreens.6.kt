package com.draravo.app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.raised
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.CHOICE_DEPTH
import draravo.sharedui.generated.resources.Res
import draravo.sharedui.generated.resources.welcome_logo
import org.jetbrains.compose.resources.painterResource

/**
 * Percent-based corners: 50 makes each end a half circle at any height.
 */
private val Pill = RoundedCornerShape(50)

// ── screens ─────────────────────────────────────────────────────────────────

/** A round back button at the top of a sub-screen, then the welcome logo. */
@Composable
private fun AuthHeader(onBack: () -> Unit) {
    val c = MadeleineTheme.colors
    Spacer(Modifier.height(12.dp))
    // Clip comes before background so the surface fill is drawn as a circle.
    Box(
        Modifier
            .roundButton(onClick = onBack)
            .size(36.dp)
            .clip(CircleShape)
            .background(c.surface),
        contentAlignment = Alignment.Center,
    ) {
        // Turned 180 degrees so the icon points opposite to AppIcons.arrow's drawn direction.
        Icon(
            painterResource(AppIcons.arrow), contentDescription = LocalStrings.current.back,
            modifier = Modifier.size(20.dp).rotate(180f), tint = c.title,
        )
    }
    Spacer(Modifier.height(18.dp))
    // Decorative, so it has no content description. FillWidth scales the logo to the column width
    // minus 24dp on each side.
    Image(
        painterResource(Res.drawable.welcome_logo), contentDescription = null,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        contentScale = ContentScale.FillWidth,
    )
    Spacer(Modifier.height(22.dp))
}

@Composable
fun LoginScreen(
    providers: List<Provider>,
    busy: Boolean,
    error: String?,
    onBack: () -> Unit,
    onProvider: (Provider) -> Unit,
    onEmail: () -> Unit,
    onStart: (() -> Unit)?,
    onDemo: (() -> Unit)?,
) {
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    // The system back gesture runs the same onBack as the header button.
    SystemBackHandler(onBack)
    // Background comes before the inset padding so its colour also fills behind the status and
    // navigation bars. The insets sit outside verticalScroll, so content never scrolls under the
    // bars. The horizontal padding comes after it, so it scrolls with the content.
    Column(
        // Scrolls as a whole.
        Modifier
            .fillMaxSize()
            .background(c.background)
            .statusBarsPadding()
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        AuthHeader(onBack)
        Text(s.auth.loginTitle, color = c.title, style = MaterialTheme.typography.headlineSmall)
        Spacer(Modifier.height(6.dp))
        Text(s.auth.loginSubtitle, color = c.body, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(22.dp))
        // While busy, the provider buttons and the email button are disabled so no second sign-in
        // can start.
        ProviderButtons(providers = providers, enabled = !busy, onProvider = onProvider)
        ContinueWithEmailButton(enabled = !busy, onClick = onEmail)
        ErrorLine(error)

        // Optional link for users without an account.
        if (onStart != null) {
            Text(
                s.auth.noAccountYet,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .tappable(onStart)
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                color = c.primary,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            )
        }
        // Optional demo-account button.
        if (onDemo != null) {
            // Depends on busy through raised, like the sign-in buttons. Clip comes before
            // background so the fill follows the pill shape.
            Text(
                s.auth.demoAccount,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .raised(Pill, edgeOf(c.accentSoft), !busy, CHOICE_DEPTH, onDemo)
                    .clip(Pill)
                    .background(c.accentSoft)
                    .padding(horizontal = 18.dp, vertical = 10.dp),
                color = c.title,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            )
        }
        Spacer(Modifier.height(24.dp))
    }
}
