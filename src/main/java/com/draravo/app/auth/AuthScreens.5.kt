package com.draravo.app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.raised

/**
 * A plain Int here is a percentage, so 50 rounds each end into a full semicircle at any height.
 */
private val Pill = RoundedCornerShape(50)

@Composable
private fun OrDivider() {
    val colors = MadeleineTheme.colors
    val strings = LocalStrings.current
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Equal weights on both rules keep the label centred whatever its translated width.
        Box(Modifier.weight(1f).height(1.5.dp).background(colors.border))
        Text(
            strings.auth.or,
            Modifier.padding(horizontal = 14.dp),
            color = colors.muted,
            style = MaterialTheme.typography.bodyMedium,
        )
        Box(Modifier.weight(1f).height(1.5.dp).background(colors.border))
    }
}

@Composable
private fun AuthButton(
    text: String,
    busy: Boolean,
    onClick: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    Box(
        Modifier
            .fillMaxWidth()
            .raised(Pill, colors.primary.edgeOf(), enabled = !busy, onClick = onClick)
            .height(56.dp)
            .clip(Pill)
            .background(colors.primary),
        contentAlignment = Alignment.Center,
    ) {
        // The fixed 56.dp height keeps the button the same size when the spinner replaces the
        // text.
        if (busy) {
            CircularProgressIndicator(
                color = colors.onPrimary,
                strokeWidth = 3.dp,
                modifier = Modifier.size(26.dp),
            )
        } else {
            Text(text, color = colors.onPrimary, style = MaterialTheme.typography.labelLarge)
        }
    }
}

/** An alert-toned message block; nothing is drawn for a missing or blank message. */
@Composable
private fun ErrorLine(message: String?) {
    if (message.isNullOrBlank()) return
    // The gap sits after the early return, so no empty space is left when there is no message.
    Spacer(Modifier.height(10.dp))
    Text(
        message,
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(MadeleineTheme.colors.alert.copy(alpha = 0.10f))
            .padding(12.dp),
        color = MadeleineTheme.colors.alert,
        style = MaterialTheme.typography.bodyMedium,
    )
}
