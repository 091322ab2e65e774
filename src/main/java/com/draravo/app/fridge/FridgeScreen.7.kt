package com.draravo.app.fridge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.onboarding.SegmentedChoice
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.RemotePhoto
import com.draravo.app.ui.texts
import fr.brinelia.api.models.PantryItemRead

@Composable
private fun Tabs(tab: FridgeTab, onTab: (FridgeTab) -> Unit) {
    val c = MadeleineTheme.colors
    // Options and weights both come from FridgeTab.entries, so they stay index-aligned. FRIDGE and
    // FREEZER get weight 1.25 against 1 for the others, so each is a quarter wider than any other
    // tab.
    SegmentedChoice(
        options = FridgeTab.entries.map { it to it.label(texts) }, selected = tab, onSelected = onTab,
        borderColor = c.border,
        weights = FridgeTab.entries.map { if (it == FridgeTab.FRIDGE || it == FridgeTab.FREEZER) 1.25f else 1f },
        fontSize = 13.5.sp,
    )
}

@Composable
private fun SectionHeader(title: String, count: String, accent: Boolean = false) {
    val c = MadeleineTheme.colors
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the title take the leftover width, which keeps the count on the right
        // edge.
        Text(title, color = c.title, fontWeight = FontWeight.ExtraBold, fontSize = 20.sp, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
        Text(count, color = if (accent) c.accent else c.muted, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
private fun IngredientPhoto(item: PantryItemRead, size: Int = 44) {
    val c = MadeleineTheme.colors
    // Modifier order matters: clip comes before background so the tint is rounded, and padding
    // comes after it so the image sits 5dp inside the tinted tile.
    RemotePhoto(
        model = item.iconUrl,
        contentDescription = item.displayName(texts),
        modifier = Modifier
            .size(size.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(c.accentSoft)
            .padding(5.dp),
        contentScale = ContentScale.Fit,
        fallback = {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Shows the first character of the name; an empty name gives an empty string
                // rather than an error.
                Text(item.displayName(texts).take(1), color = c.primaryLight, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.bodyLarge)
            }
        },
    )
}

@Composable
private fun Badge(text: String, urgent: Boolean) {
    val c = MadeleineTheme.colors
    if (urgent) {
        // RoundedCornerShape(50) means 50 percent corners, which makes a full pill whatever the
        // text length.
        Text(
            text,
            color = c.accent,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.clip(RoundedCornerShape(50)).background(c.accentSoft).padding(horizontal = 12.dp, vertical = 6.dp),
        )
    } else {
        Text(text, color = c.muted, style = MaterialTheme.typography.bodyMedium)
    }
}
