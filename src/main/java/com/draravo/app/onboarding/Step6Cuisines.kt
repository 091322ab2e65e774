/*
 * Lets the user pick cuisines during onboarding: a running mascot shows while `tiles` is null,
 * then the tiles appear as a two-column grid of cards with a "discover everything" option below.
 * The screen keeps no state of its own. Each click passes the `CuisinesChoice` returned by
 * `toggle` or `toggleDiscoverAll` to `onChange`, and the screen only changes once the caller
 * supplies that new choice again. `choice.canContinue` decides whether Continue is enabled.
 */
package com.draravo.app.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.FoodPhotos
import com.draravo.app.ui.texts
import org.jetbrains.compose.resources.painterResource

@Composable
fun Step6Cuisines(
    choice: CuisinesChoice,
    onChange: (CuisinesChoice) -> Unit,
    tiles: List<CuisineTile>?,
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    OnboardingFrame(
        step = OnboardingSteps.CUISINES,
        title = texts.onboarding.step6Title,
        subtitle = texts.onboarding.step6Subtitle,
        continueEnabled = choice.canContinue,
        onBack = onBack,
        onContinue = onContinue,
    ) {
        // Null and empty are different cases here: an empty list shows no cards but still shows
        // the discover-everything row.
        if (tiles == null) {
            Mascot(MascotState.RUNNING, modifier = Modifier.fillMaxWidth().height(80.dp))
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Pairs the tiles into rows, so five tiles give rows of 2, 2 and 1, and each
                // card's `weight(1f)` splits its row evenly.
                tiles.chunked(2).forEach { row ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // A card counts as selected when its key is in `choice.selected`, and its
                        // click hands the toggled result for that key up to `onChange`.
                        row.forEach { tile ->
                            CuisineCard(
                                tile = tile,
                                selected = tile.key in choice.selected,
                                onClick = { onChange(choice.toggle(tile.key)) },
                                modifier = Modifier.weight(1f),
                            )
                        }
                        // A lone tile in the last row keeps half the width
                        if (row.size == 1) Spacer(Modifier.weight(1f))
                    }
                }
                Spacer(Modifier.height(4.dp))
                // Discover-everything is a separate flag on the choice, flipped through
                // `toggleDiscoverAll` and not through any tile key.
                OptionRow(
                    label = texts.onboarding.discoverEverything,
                    selected = choice.discoverAll,
                    onClick = { onChange(choice.toggleDiscoverAll()) },
                    height = 42.dp,
                ) { CheckSquare(choice.discoverAll) }
            }
        }
    }
}

/**
 * Every card has a fixed height of 120 dp, so cards in a row stay equal whether or not an image
 * exists.
 */
@Composable
private fun CuisineCard(
    tile: CuisineTile,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = MadeleineTheme.colors
    val shape = RoundedCornerShape(14.dp)
    // `choice` comes before `height` and `padding`, so the padding insets the content inside the
    // 120 dp box rather than shrinking the area passed to `choice`.
    Box(
        modifier = modifier
            .choice(selected = selected, shape = shape, onClick = onClick)
            .height(120.dp)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When `FoodPhotos` has no image for the key, a happy mascot of the same 76 dp size
            // takes its place, which keeps the labels aligned.
            FoodPhotos.cuisine(tile.key)?.let { icon ->
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(76.dp),
                    contentScale = ContentScale.Fit,
                )
            } ?: Mascot(MascotState.HAPPY, modifier = Modifier.size(76.dp))
            Spacer(Modifier.height(4.dp))
            // `maxLines = 1` keeps a long label to a single line inside the fixed-height card.
            Text(
                text = tile.label,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.ExtraBold,
                ),
                color = c.title,
                maxLines = 1,
            )
        }
        // The check square is declared after the column, so it draws over the image in the top-end
        // corner.
        Box(Modifier.align(Alignment.TopEnd)) { CheckSquare(selected) }
    }
}
