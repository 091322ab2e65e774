package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.tappable

// ─── Preference cards ─────────────────────────────────────────────────────────

@Composable fun PrefCard(content: @Composable () -> Unit) {
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    // Clip comes before background so the fill gets the 28dp rounded corners; padding comes last
    // so the 20dp inset sits inside the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(28.dp))
            .background(c.surface)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) { content() }
}

@Composable fun PrefTitle(text: String) {
    Text(text,
        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 20.sp),
        color = MadeleineTheme.colors.title)
    Spacer(Modifier.height(10.dp))
}

/**
 * A null onAction drops the edit action, leaving the title alone in the row.
 */
@Composable fun PrefTitleWithAction(text: String, onAction: (() -> Unit)?) {
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    androidx.compose.foundation.layout.Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1f gives the title all width the action leaves, so a long title wraps instead of
        // pushing the edit action out of the row.
        Text(text,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 20.sp),
            color = c.title,
            modifier = Modifier.weight(1f))
        // The edit action only appears when a handler is given
        if (onAction != null) Text(s.edit,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            color = c.primary,
            modifier = Modifier.tappable(onAction).padding(4.dp))
    }
    // Same 10dp gap as PrefTitle, so cards line up whichever title variant they use.
    Spacer(Modifier.height(10.dp))
}

@Composable fun PrefNote(text: String) {
    Text(text,
        style = MaterialTheme.typography.bodySmall,
        color = MadeleineTheme.colors.body)
}
