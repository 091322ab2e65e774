package com.draravo.app.fridge

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.texts
import fr.brinelia.api.models.FridgeSummaryRead
import org.jetbrains.compose.resources.painterResource

// Locked-fridge panel: a blurred backdrop with rows of placeholder bars, a lock badge, and a premium call to action.
@Composable
private fun Locked(summary: FridgeSummaryRead?, onSoon: (String) -> Unit) {
    // Read during composition so the click handler only passes an already-resolved string to
    // onSoon.
    val premiumSoon = texts.fridge.premiumSoon
    val colors = MadeleineTheme.colors
    Box(modifier = Modifier.fillMaxWidth()) {
        // The 10 dp blur covers every placeholder row, so they only hint at a fridge list.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .blur(10.dp),
        ) {
            // Floue : lignes squelette qui donnent une idee du frigo.
            repeat(5) { row ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(colors.surface)
                        .padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(colors.accentSoft),
                    )
                    Spacer(Modifier.width(14.dp))
                    // Bar widths vary per row: (row * 23) % 70 + 90 gives 90, 113, 136, 159 and
                    // 112 dp for rows 0 to 4, so the skeleton does not look uniform.
                    Box(
                        modifier = Modifier
                            .width(((row * 23) % 70 + 90).dp)
                            .height(14.dp)
                            .clip(RoundedCornerShape(50))
                            .background(colors.border),
                    )
                    // Takes all leftover width, pushing the short trailing bar to the row's right
                    // edge.
                    Spacer(Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .width(44.dp)
                            .height(14.dp)
                            .clip(RoundedCornerShape(50))
                            .background(colors.border),
                    )
                }
            }
        }

        // Declared after the blurred column, so it draws on top of it, centred; the blur modifier
        // belongs only to the first column, so this card stays sharp.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(28.dp))
                .background(colors.surface)
                .border(1.dp, colors.border, RoundedCornerShape(28.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Translucent badge: primaryLight at 25% alpha behind the primary-tinted lock.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(colors.primaryLight.copy(alpha = 0.25f)),
                contentAlignment = Alignment.Center,
            ) {
                // Decorative: the title and pitch text below carry the meaning, so no content
                // description.
                Icon(
                    painter = painterResource(AppIcons.lock),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = colors.primary,
                )
            }
            Spacer(Modifier.height(10.dp))
            // A null summary falls back to the generic lockedEmpty text instead of a summary-based
            // message.
            Text(
                text = summary?.let { lockedMessage(it, texts) } ?: texts.fridge.lockedEmpty,
                color = colors.title,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold),
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = texts.fridge.premiumPitch,
                color = colors.body,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(14.dp))
            PrimaryButton(
                text = texts.fridge.discoverPremium,
                onClick = { onSoon(premiumSoon) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
            )
        }
    }
}
