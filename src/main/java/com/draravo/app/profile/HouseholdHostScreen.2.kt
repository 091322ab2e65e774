package com.draravo.app.profile

import androidx.compose.foundation.background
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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import org.jetbrains.compose.resources.painterResource

// Draws one household member with its avatar, lines and edit/remove actions.
@Composable
private fun MemberCardView(
    card: MemberCard,
    avatar: Color,
    onEdit: () -> Unit,
    onRemove: () -> Unit,
) {
    val colors = MadeleineTheme.colors
    // Clip comes before background so the surface colour takes the rounded corners. Padding comes
    // last so it insets the content, not the colour.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(28.dp))
            .background(colors.surface)
            .padding(20.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier
                    .size(58.dp)
                    .clip(CircleShape)
                    .background(avatar),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    card.initial,
                    color = colors.title,
                    style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.ExtraBold),
                )
            }
            Spacer(Modifier.width(14.dp))
            // The weighted column takes the width left over after the avatar and gap.
            Column(Modifier.weight(1f)) {
                Text(
                    card.name,
                    color = colors.title,
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontWeight = FontWeight.ExtraBold, fontSize = 22.sp,
                    ),
                )
                Text(
                    card.role,
                    color = colors.body,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        // Each line is a key/value pair, and each one is preceded by its own 12dp gap. An empty
        // list adds nothing below the header.
        card.lines.forEach { (key, value) ->
            Spacer(Modifier.height(12.dp))
            Text(
                key,
                color = colors.body,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
            )
            // The value is matched by its text against the localized "private" label, so any real
            // value that spells the same text is also shown muted.
            Text(
                value,
                color = if (value == texts.profile.private) colors.muted else colors.title,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.ExtraBold, fontSize = 16.sp,
                ),
            )
        }

        // The divider and action row appear only when at least one action is allowed. A card with
        // neither action ends right after its last line.
        if (card.canEdit || card.canRemove) {
            Spacer(Modifier.height(14.dp))
            HorizontalDivider(thickness = 1.dp, color = colors.border)
            Spacer(Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (card.canEdit) {
                    Row(
                        modifier = Modifier
                            .tappable(onEdit)
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The adjacent text already names the action, so the icon carries no
                        // description of its own.
                        Icon(
                            painter = painterResource(AppIcons.Edit), contentDescription = null,
                            modifier = Modifier.size(20.dp), tint = colors.primary,
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            texts.edit, color = colors.primary,
                            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                        )
                    }
                }
                // The weighted spacer pushes the remove action to the right edge, even when the
                // edit action is absent.
                Spacer(Modifier.weight(1f))
                if (card.canRemove) {
                    Row(
                        modifier = Modifier
                            .tappable(onRemove)
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(AppIcons.Delete), contentDescription = null,
                            modifier = Modifier.size(20.dp), tint = colors.body,
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            texts.recipes.delete, color = colors.body,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                }
            }
        }
    }
}
