package com.draravo.app.fridge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.CHOICE_DEPTH
import com.draravo.app.ui.RemotePhoto
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.texts
import com.draravo.app.ui.raised
import com.draravo.app.ui.tappable
import com.draravo.app.i18n.name
import fr.brinelia.api.models.LeftoverRead
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import org.jetbrains.compose.resources.painterResource

// This part of the file holds the leftover card composable: a photo, the dish
// name, portion, made and eat-by lines, and the two tappable actions.

/** One leftover card with its photo, name, eat-by line, and the eat-today and edit actions. */
@Composable
private fun LeftoverCard(
    read: LeftoverRead,
    date: LocalDate,
    zone: TimeZone,
    urgent: Boolean,
    onSoon: (String) -> Unit,
) {
    // The two action strings are read once here so each click lambda captures a plain string, and
    // each one is also a key of its remember call.
    val texts = texts
    val eatTodaySoon = texts.fridge.eatTodaySoon
    val editLeftoverSoon = texts.fridge.editLeftoverSoon
    val colors = MadeleineTheme.colors
    // This gap sits outside the rounded surface, so it separates stacked cards rather than padding
    // the card's inside.
    Spacer(Modifier.height(10.dp))
    // Clip comes before background so the surface color fills only the rounded shape, and padding
    // comes last so the content is inset inside that color.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(28.dp))
                .background(colors.surface)
                .padding(14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The accentSoft background stays visible behind whatever RemotePhoto draws, clipped
            // to the same 18dp corners.
            val photoModifier =
                Modifier
                    .size(112.dp, 104.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(colors.accentSoft)
            RemotePhoto(
                path = read.imageUrl,
                name = texts.name(read.nameFr, read.nameEn),
                modifier = photoModifier,
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // The bowl is decorative, so it has no content description; the dish name is
                    // already passed to RemotePhoto.
                    Icon(
                        painterResource(AppIcons.Bowl),
                        contentDescription = null,
                        tint = colors.primaryLight,
                        modifier = Modifier.size(36.dp),
                    )
                }
            }
            Spacer(Modifier.width(14.dp))
            // Weight gives the text column the width left after the 112dp photo and the 14dp gap,
            // so long names wrap and end in an ellipsis after two lines.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    texts.name(read.nameFr, read.nameEn),
                    style =
                        MaterialTheme.typography.titleMedium.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.ExtraBold,
                        ),
                    color = colors.title,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    portionsLabel(read, texts),
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                    color = colors.title,
                )
                Text(
                    madeLabel(read, date, zone, texts),
                    style = MaterialTheme.typography.bodyMedium,
                    color = colors.muted,
                )
                // Only this line changes color when urgent is true.
                Text(
                    eatByLabel(read, date, zone, texts),
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                    color = if (urgent) colors.accent else colors.muted,
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The raised edge color is derived from the same color as the pill fill, so the pushed
            // edge matches in both urgent and normal states.
            Text(
                texts.fridge.eatTodayAction,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                color = colors.title,
                modifier =
                    Modifier
                        .raised(
                            shape = RoundedCornerShape(50),
                            edge = if (urgent) colors.accentSoft.edgeOf() else colors.secondary.edgeOf(),
                            pushDepth = CHOICE_DEPTH,
                            onClick = remember(onSoon, eatTodaySoon) { { onSoon(eatTodaySoon) } },
                        ).clip(RoundedCornerShape(50))
                        .background(if (urgent) colors.accentSoft else colors.secondary)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
            )
            // This flexible spacer pushes the edit action to the trailing end of the row.
            Spacer(Modifier.weight(1f))
            Text(
                texts.edit,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                color = colors.primary,
                modifier = Modifier.tappable(remember(editLeftoverSoon, onSoon) { { onSoon(editLeftoverSoon) } }).padding(6.dp),
            )
        }
    }
}
