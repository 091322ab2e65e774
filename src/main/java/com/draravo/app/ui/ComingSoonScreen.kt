/*
 * Shows a full-screen placeholder for a section that is not available yet: a thinking mascot above
 * a centred bold title. The title is `message` when one is given; otherwise it is the home
 * `comingSoon` text filled with the tab's label. Colours come from the app theme, and the type
 * scale comes from MaterialTheme.
 */
package com.draravo.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme

/**
 * Écran "Prochainement" d'une rubrique encore à venir : mascotte pensive et message d'attente.
 *
 * [message] remplace le texte par défaut, construit à partir du libellé de [tab].
 */
@Composable
fun ComingSoonScreen(
    tab: NavTab,
    modifier: Modifier = Modifier,
    message: String? = null,
) {
    // The background and title colours both come from this one theme lookup, so the screen follows
    // the active palette.
    val colors = MadeleineTheme.colors
    // Background is applied before statusBarsPadding, so the colour extends under the status bar
    // while the content starts below it; the 16dp padding then insets the centred content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background)
            .statusBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixed 140dp mascot in its thinking pose, regardless of screen size.
        Mascot(MascotState.THINKING, Modifier.size(140.dp))
        Spacer(Modifier.height(16.dp))
        // Any non-null message is shown exactly as given; only null falls back to the text built
        // from the tab label.
        Text(
            message ?: texts.home.comingSoon(tab.label(texts)),
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold),
            color = colors.title,
            textAlign = TextAlign.Center
        )
    }
}
