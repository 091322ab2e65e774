/*
 * Draws one recipe side section as a rounded, tinted card: a header row, an optional subtitle, an
 * ingredient grid three items wide, then labelled steps. SideCard takes the section data and a
 * nullable callback, and that callback alone decides whether the side can be swapped. Colours come
 * from MadeleineTheme and the button label from texts, so nothing here holds state.
 */
package com.draravo.app.recipe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.CHOICE_DEPTH
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.raised
import com.draravo.app.ui.texts

// Card presenting a recipe side section: title with an optional "change side" button,
// optional subtitle, ingredient lines and steps.
@Composable
private fun SideCard(section: SideSection, onChange: (() -> Unit)?) {
    val t = MadeleineTheme.colors
    // The first padding comes before clip and background, so it acts as an outer margin outside
    // the rounded tint, while the second padding insets the content inside it; swapping them would
    // paint the margin or let content touch the edge.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(22.dp))
            .background(t.accentSoft)
            .padding(16.dp)
    ) {
        // The title's weight(1f) makes it take whatever width the button leaves, so a long title
        // wraps instead of pushing the button off the row.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                section.title,
                color = t.title,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 17.sp,
                    fontWeight = FontWeight.ExtraBold
                ),
                modifier = Modifier.weight(1f)
            )
            // A null callback removes the button entirely rather than showing a disabled one.
            if (onChange != null) {
                // RoundedCornerShape(50) means 50 percent corners, a pill; raised gets that same
                // shape, an edge colour derived from secondary and the click handler, so the whole
                // pill is the tap target.
                Box(
                    Modifier
                        .raised(
                            shape = RoundedCornerShape(50),
                            edge = t.secondary.edgeOf(),
                            depth = CHOICE_DEPTH,
                            onClick = onChange
                        )
                        .clip(RoundedCornerShape(50))
                        .background(t.secondary)
                        .padding(horizontal = 14.dp, vertical = 7.dp)
                ) {
                    Text(
                        texts.recipes.changeSide,
                        color = t.title,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                    )
                }
            }
        }
        // Passing section.subtitle straight to Text after this check relies on Kotlin
        // smart-casting it to non-null.
        if (section.subtitle != null) {
            Text(
                section.subtitle, color = t.body,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
            )
        }
        Spacer(Modifier.height(10.dp))

        // Ingredients as an icon grid: each line's photo in a circle with its
        // quantity + name beneath.
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The lines are split into rows of at most three, so seven lines give rows of 3, 3 and
            // 1, and an empty list gives no rows at all.
            section.lines.chunked(3).forEach { chunk ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    chunk.forEach { line ->
                        Column(
                            Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Each cell is weighted equally, so the three cells split the row
                            // width evenly around their 10 dp gaps.
                            IngredientCircle(line.iconUrl, line.name, 56)
                            Spacer(Modifier.height(6.dp))
                            // A blank quantity is skipped, so the name then sits directly under
                            // the photo spacer with no empty line.
                            if (line.quantity.isNotEmpty()) {
                                Text(
                                    line.quantity, color = t.title,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.bodyMedium.copy(
                                        fontSize = 13.sp, fontWeight = FontWeight.ExtraBold
                                    )
                                )
                            }
                            Text(
                                line.name, color = t.body, textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp)
                            )
                        }
                    }
                    // Keep a full row's columns even when the last one is short.
                    repeat(3 - chunk.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }

        // Each step is a pair destructured into a label and a body, and the spacer before each one
        // also separates the first step from the grid.
        for ((stepLabel, stepText) in section.steps) {
            Spacer(Modifier.height(10.dp))
            // uppercase() uses the default locale, so label casing can follow the device language.
            Text(
                stepLabel.uppercase(), color = t.primary,
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = 11.sp, fontWeight = FontWeight.ExtraBold
                )
            )
            Text(stepText, color = t.title, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
