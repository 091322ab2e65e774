/*
 * Renders one chosen substitute note as a themed card, taking colours from MadeleineTheme and the
 * icon from AppIcons. The card is a row with a fixed-size icon and a flexible text column. The
 * column's children always appear in the same order, and optional fields add nothing when they are
 * absent.
 */
package com.draravo.app.recipe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.texts
import org.jetbrains.compose.resources.painterResource

/*
 * Card for a chosen substitute note: a shield icon beside a column with the
 * note's name, its core temperature, its hygiene lines and its advice. The
 * core temperature and the advice are shown only when the note has them.
 */
@Composable
private fun SubstituteNoteCard(note: ChosenNote) {
    // Colours are read once from the theme. Surface is the card background, primary is used for
    // the icon and temperature, and title, body and muted give the three text tiers.
    val colors = MadeleineTheme.colors
    // Clip comes before background so the fill takes the rounded shape. Padding comes after
    // background so the 14dp inset sits inside the coloured area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(colors.surface)
            .padding(14.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon is decorative, so it has no content description and the name text carries the
        // meaning.
        Icon(
            painter = painterResource(AppIcons.shield),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = colors.primary,
        )
        Spacer(Modifier.width(10.dp))
        // Weight 1 gives the column whatever width is left after the 22dp icon and 10dp spacer, so
        // long lines wrap instead of overflowing. The 4dp spacing applies between every child,
        // including each hygiene line.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                texts.recipes.with(note.name),
                color = colors.title,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.ExtraBold,
                ),
            )
            // When coreTemp is null, neither a Text nor its spacing gap is emitted.
            note.coreTemp?.let {
                Text(
                    it,
                    color = colors.primary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                )
            }
            // Each hygiene entry gets its own Text in list order, and an empty list adds nothing.
            note.hygiene.forEach {
                Text(
                    it,
                    color = colors.body,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
                )
            }
            note.advice?.let {
                Text(
                    it,
                    color = colors.muted,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 13.sp,
                        fontStyle = FontStyle.Italic,
                    ),
                )
            }
        }
    }
}
