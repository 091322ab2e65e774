package com.draravo.app.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.raised
import draravo.sharedui.generated.resources.Res
import draravo.sharedui.generated.resources.logo_google
import org.jetbrains.compose.resources.painterResource

/**
 * RoundedCornerShape with an Int takes a percentage, so 50 rounds each end by half the height and
 * gives a full pill at any height.
 */
private val Pill = RoundedCornerShape(50)

/** Provider buttons (Continue with Google / Apple). */
@Composable
fun ProviderButtons(
    providers: List<Provider>,
    enabled: Boolean,
    onProvider: (Provider) -> Unit,
) {
    val colors = MadeleineTheme.colors
    val strings = LocalStrings.current
    // An empty list renders nothing. Each button is followed by a 10dp gap, including the last
    // one.
    for (provider in providers) {
        // A new Provider needs both a label here and an icon branch below.
        val label = when (provider) {
            Provider.GOOGLE -> strings.auth.continueGoogle
            Provider.APPLE -> strings.auth.continueApple
        }
        val raisedModifier = Modifier
            .fillMaxWidth()
            .alpha(if (enabled) 1f else 0.5f)
        Row(
            modifier = raisedModifier
                .raised(Pill, colors.border.edgeOf(), enabled) { onProvider(provider) }
                .height(54.dp)
                .clip(Pill)
                .background(colors.surface)
                .border(1.5.dp, colors.border, Pill),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            when (provider) {
                Provider.GOOGLE -> Image(
                    painter = painterResource(Res.drawable.logo_google),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
                // Same 20dp size as the Google logo, so both labels start at the same offset.
                Provider.APPLE -> Box(
                    Modifier.size(20.dp).clip(CircleShape).background(Color.Black),
                )
            }
            Spacer(Modifier.width(12.dp))
            Text(
                label,
                color = colors.title,
                style = MaterialTheme.typography.bodyLarge
                    .copy(fontWeight = FontWeight.ExtraBold),
            )
        }
        Spacer(Modifier.height(10.dp))
    }
}

/** "Continue with email" button. */
@Composable
fun ContinueWithEmailButton(enabled: Boolean, onClick: () -> Unit) {
    val colors = MadeleineTheme.colors
    val strings = LocalStrings.current
    // Same modifier order and sizes as ProviderButtons, so this button matches them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (enabled) 1f else 0.5f)
            .raised(Pill, colors.border.edgeOf(), enabled, onClick = onClick)
            .height(54.dp)
            .clip(Pill)
            .background(colors.surface)
            .border(1.5.dp, colors.border, Pill),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Mail glyph in the title colour.
        Icon(
            painter = painterResource(AppIcons.mail),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = colors.title,
        )
        Spacer(Modifier.width(12.dp))
        Text(
            strings.auth.continueEmail,
            color = colors.title,
            style = MaterialTheme.typography.bodyLarge
                .copy(fontWeight = FontWeight.ExtraBold),
        )
    }
}
