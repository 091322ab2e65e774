package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.CHOICE_DEPTH
import com.draravo.app.ui.KeyboardWithoutPan
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.raised
import com.draravo.app.ui.stillTap

/**
 * Both the clip and the background use RoundedCornerShape(50), a 50% corner radius that gives the
 * pill fully rounded ends. The clip comes before the background so the fill takes that shape.
 */
@Composable
private fun Pill(text: String, background: Color, color: Color, onClick: () -> Unit) {
    MadeleineTheme.colors
    Text(
        text = text,
        modifier = Modifier
            .raised(shape = RoundedCornerShape(50), edge = background.edgeOf(), depth = CHOICE_DEPTH, onClick = onClick)
            .clip(RoundedCornerShape(50)).background(background)
            .padding(horizontal = 18.dp, vertical = 9.dp),
        color = color,
        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold)
    )
}

/**
 * The full-screen scrim and the system back button both call onDismiss, so every way of closing
 * the sheet goes through the same callback.
 */
@Composable
private fun BottomSheet(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    val colors = MadeleineTheme.colors
    SystemBackHandler(onDismiss)
    KeyboardWithoutPan()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.35f))
            .stillTap(onDismiss),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The clip and background are applied before the inset and 20.dp paddings, so the sheet
        // colour fills the navigation-bar and keyboard areas while the content stays clear of
        // them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                .background(colors.background)
                // Swallows taps so they don't reach the dismissing scrim behind the sheet
                .stillTap {}
                .navigationBarsPadding()
                .imePadding()
                .padding(20.dp)
        ) {
            content()
        }
    }
}
