package com.draravo.app.auth

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.LocalStrings
import org.jetbrains.compose.resources.painterResource

/**
 * Lists each password rule with an animated tick marking whether the current
 * password meets it.
 */
@Composable
fun PasswordChecklist(password: String, tried: Boolean) {
    val theme = MadeleineTheme.colors
    val strings = LocalStrings.current
    // Nothing to show until the user has typed something or tried to submit.
    if (password.isEmpty() && !tried) return
    // The gap above the card is added only when the checklist shows, so a hidden checklist leaves
    // no empty space.
    Spacer(Modifier.height(8.dp))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(theme.surface)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // The border colour animates over 200 ms whenever a rule flips between met and unmet.
        passwordChecks(password).forEach { (rule, satisfied) ->
            val marker by animateColorAsState(
                targetValue = if (satisfied) theme.success else theme.muted,
                animationSpec = tween(200),
                label = "regle"
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The fill changes at once while the border fades. An unmet circle uses the card's
                // own surface colour, so only its ring is visible.
                Box(
                    modifier = Modifier
                        .size(18.dp)
                        .clip(CircleShape)
                        .background(if (satisfied) theme.success else theme.surface)
                        .border(1.5.dp, marker, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The tick has no content description because the rule's label next to it
                    // already carries the meaning.
                    if (satisfied) {
                        Icon(
                            painterResource(AppIcons.check),
                            contentDescription = null,
                            modifier = Modifier.size(13.dp),
                            tint = Color.White
                        )
                    }
                }
                Spacer(Modifier.width(10.dp))
                // Met rules also switch to a heavier weight, so their state is not shown by colour
                // alone.
                Text(
                    text = rule.label(strings),
                    color = if (satisfied) theme.title else theme.body,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = if (satisfied) FontWeight.ExtraBold else FontWeight.SemiBold
                    )
                )
            }
        }
    }
}
