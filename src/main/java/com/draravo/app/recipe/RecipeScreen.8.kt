/*
 * Renders a rounded card for swapping an ingredient: a header with a label, the panel's title and
 * a close button, then a middle section chosen by the panel's variant, then a footer hint about
 * adjusting quantities. An Open panel shows its tiles in a three-column grid; a Locked panel shows
 * a lock notice instead. The function holds no state of its own: taps go back to the caller
 * through onClose and onTile, and which tiles look selected comes from each tile's chosen flag and
 * peekId.
 */
package com.draravo.app.recipe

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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import org.jetbrains.compose.resources.painterResource

// Draws the substitute panel: the open grid of substitute tiles, or the locked notice.
@Composable
private fun ReplacePanel(
    panel: SubstitutePanel,
    peekId: String?,
    onClose: () -> Unit,
    onTile: (SubstituteTile) -> Unit,
) {
    val colors = MadeleineTheme.colors
    // One shape object serves both the clip and the border, so the outline follows the same 26dp
    // corners as the clipped fill.
    val shape = RoundedCornerShape(26.dp)
    // Clip runs before background so the fill respects the rounded corners, and padding comes last
    // so the content sits inside the border.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(colors.surface)
                .border(1.dp, colors.primaryLight, shape)
                .padding(18.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the label and title all the width the close button doesn't take,
            // which pushes the button to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    texts.recipes.replace,
                    color = colors.muted,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                )
                Text(
                    panel.title,
                    color = colors.title,
                    style =
                        MaterialTheme.typography.titleLarge.copy(
                            fontSize = 24.sp,
                            fontWeight = FontWeight.ExtraBold,
                        ),
                )
            }
            // The tap handler from roundButton receives onClose; size, then clip, then background
            // turn the translucent fill into a 40dp circle.
            Box(
                modifier =
                    Modifier
                        .roundButton(onClose, colors.primaryLight.copy(alpha = 0.35f))
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(colors.primaryLight.copy(alpha = 0.35f)),
                contentAlignment = Alignment.Center,
            ) {
                // The close label from the grocery strings doubles as the accessibility
                // description for this icon.
                Icon(
                    painterResource(AppIcons.Close),
                    contentDescription = texts.groceries.close,
                    modifier = Modifier.size(20.dp),
                    tint = colors.title,
                )
            }
        }

        Spacer(Modifier.height(14.dp))

        // Only the middle section depends on the variant; the header above and the footer below
        // are drawn for both.
        when (panel) {
            is SubstitutePanel.Open ->
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // chunked(3) splits the tiles into rows of at most three, so seven tiles give
                    // rows of 3, 3 and 1. An empty tile list produces no rows, leaving only the
                    // header and footer.
                    panel.tiles.chunked(3).forEach { row ->
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            row.forEach { tile ->
                                val highlighted = tile.chosen || tile.ingredientId == peekId
                                // tappable comes first so the whole tile, padding included, reacts
                                // to taps; weight(1f) splits the row width evenly between the
                                // slots.
                                Column(
                                    modifier =
                                        Modifier
                                            .tappable { onTile(tile) }
                                            .weight(1f)
                                            .clip(RoundedCornerShape(16.dp))
                                            .background(colors.primaryLight.copy(alpha = 0.22f))
                                            .then(
                                                if (highlighted) {
                                                    // The border is added only when the tile is
                                                    // highlighted.
                                                    Modifier.border(2.dp, colors.primary, RoundedCornerShape(16.dp))
                                                } else {
                                                    // The empty Modifier adds nothing, so a tile that
                                                    // isn't highlighted keeps only its tinted
                                                    // background.
                                                    Modifier
                                                },
                                            ).padding(horizontal = 4.dp, vertical = 10.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    // The 44 passed as size makes the ingredient icon fit within
                                    // the narrow three-column tile.
                                    IngredientCircle(iconUrl = tile.iconUrl, name = tile.name, size = 44)
                                    Spacer(Modifier.height(6.dp))
                                    Text(
                                        tile.name,
                                        color = colors.title,
                                        style =
                                            MaterialTheme.typography.bodyMedium.copy(
                                                fontSize = 13.sp,
                                                fontWeight = FontWeight.Bold,
                                            ),
                                        textAlign = TextAlign.Center,
                                    )
                                }
                            }
                            // Fill the empty slots so tiles in a short row keep the width of a full row.
                            repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
                        }
                    }
                }

            is SubstitutePanel.Locked ->
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(16.dp))
                            .background(colors.primaryLight.copy(alpha = 0.22f))
                            .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The lock is decorative (null description) because the text next to it
                    // carries the message.
                    Icon(
                        painterResource(AppIcons.Lock),
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = colors.primary,
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        texts.recipes.substitutesPremium,
                        color = colors.body,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
        }

        // This spacing and the hint row below sit outside the when, so every panel ends with the
        // quantity note.
        Spacer(Modifier.height(14.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {
            // An 18dp outlined circle with a bold "i" drawn as text forms the info badge, rather
            // than an icon resource.
            Box(
                modifier = Modifier.size(18.dp).border(1.5.dp, colors.muted, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "i",
                    color = colors.muted,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 11.sp, fontWeight = FontWeight.ExtraBold),
                )
            }
            Spacer(Modifier.width(8.dp))
            // The hint uses the same muted color as the badge, so the two read as one note.
            Text(
                texts.recipes.adaptQuantity,
                color = colors.muted,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
            )
        }
    }
}
