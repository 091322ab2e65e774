/*
 * Draws two pieces of the recipe screen: one cell of a servings picker, styled by how far its
 * number sits from the current selection, and a circular ingredient image. The servings cell reads
 * the selection through a State, so it recomposes whenever that value changes. It reports taps
 * only through onSelect, so the caller owns both the list and the selection.
 */
package com.draravo.app.recipe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.i18n.Strings
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.RemotePhoto
import com.draravo.app.ui.tappable

/**
 * Renders list[i] as one cell of width itemWidth and height 64 dp. The selected value, or fallback
 * when nothing is selected, sits in a filled 56 dp primary circle, and the other values fade with
 * distance. Example: with 4 selected, 3 and 5 draw at 19 sp with alpha 0.75, while 2 and 6 draw at
 * 17 sp with alpha 0.4.
 */
@Composable
private fun LazyItemScope.ServingsBandItem(
    list: List<Int>,
    fallback: Int,
    onSelect: (Int) -> Unit,
    itemWidth: Dp,
    strings: Strings,
    selectedState: State<Int?>,
    palette: MadeleinePalette,
    i: Int,
) {
    // i must be a valid index into list; the cell shows and reports this value, not the index.
    val v = list[i]
    // Distance from the currently selected servings count.
    val dist = kotlin.math.abs(v - (selectedState.value ?: fallback))
    // The whole cell takes the tap, not just the circle, and it passes v to onSelect. Its
    // accessible description comes from peopleLabel with v and strings.
    Box(
        modifier = Modifier
            .tappable(pressedScale = 0.85f) { onSelect(v) }
            .width(itemWidth)
            .height(64.dp)
            .semantics { contentDescription = peopleLabel(v, strings) },
        contentAlignment = Alignment.Center,
    ) {
        // Exactly one cell matches when list has no duplicates; each duplicate of the selected
        // value would also draw as selected.
        if (dist == 0) {
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(palette.primary),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    v.toString(),
                    color = palette.onPrimary,
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontSize = 24.sp,
                        fontWeight = FontWeight.ExtraBold,
                    ),
                )
            }
        } else {
            Text(
                v.toString(),
                color = palette.title.copy(alpha = if (dist == 1) 0.75f else 0.4f),
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = if (dist == 1) 19.sp else 17.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
        }
    }
}

/**
 * Forwards v to onSelect unchanged.
 */
private fun servingsBandSelect(onSelect: (Int) -> Unit, v: Int) = onSelect(v)

/**
 * Sizes the image to sizeDp, inset by sizeDp / 10 using integer division. Example: 60 gives 6 dp
 * and 25 gives 2 dp. The letter is sized sizeDp / 2.6 sp, so 60 gives about 23.1 sp.
 */
@Composable
fun IngredientCircle(iconUrl: String?, name: String, sizeDp: Int) {
    val colors = MadeleineTheme.colors
    // Ingredient photo clipped to a circle, with the first letter of the name
    // as the content handed to RemotePhoto.
    RemotePhoto(
        url = iconUrl, contentDescription = name,
        modifier = Modifier
            .size(sizeDp.dp).clip(CircleShape).background(colors.surface)
            .padding((sizeDp / 10).dp),
        contentScale = ContentScale.Fit,
    ) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // take(1) returns an empty string for an empty name, so no letter is shown.
            Text(
                name.take(1),
                color = colors.primaryLight,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = (sizeDp / 2.6).sp, fontWeight = FontWeight.ExtraBold,
                ),
            )
        }
    }
}
