package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.stillTap
import com.draravo.app.ui.tappable

// ----------------------------- Selection sheets -----------------------------

@Composable
fun PrefSelect(value: String, onClick: (() -> Unit)?) {
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    // Percent 50 corners make a pill; at 54dp height the radius is 27dp.
    val base = Modifier
        .fillMaxWidth()
        .height(54.dp)
        .clip(RoundedCornerShape(50))
        .background(c.accentSoft)
    // A null onClick shows the value read-only, with no tap handler and no chevron.
    val tap = if (onClick != null) Modifier.tappable(onClick) else Modifier
    Row(
        modifier = base.then(tap).padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(value, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold), color = c.title)
        if (onClick != null)
            Text("⌄", style = MaterialTheme.typography.titleMedium, color = c.primary)
    }
}

@Composable
fun PrefSheet(title: String, onDismiss: () -> Unit, content: @Composable () -> Unit) {
    val c = MadeleineTheme.colors
    val s = LocalStrings.current
    // System back dismisses the sheet, the same as tapping the backdrop.
    SystemBackHandler(onDismiss)
    // The dimmed full-screen backdrop aligns the panel to the bottom; a tap anywhere outside the
    // panel dismisses it.
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.35f))
            .stillTap(onDismiss),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The panel takes taps itself with an empty handler, so touching the sheet does not reach
        // the backdrop's onDismiss. Padding comes before verticalScroll, so the navigation-bar
        // inset and the 20dp margin stay fixed while the content scrolls.
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                .background(c.background)
                .stillTap {}
                .navigationBarsPadding()
                .padding(20.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Text(title, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 20.sp), color = c.title)
            Spacer(Modifier.height(14.dp))
            content()
        }
    }
}
