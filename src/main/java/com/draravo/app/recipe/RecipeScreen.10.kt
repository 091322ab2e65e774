/*
 * Lets the user pick a number of servings by scrolling a horizontal row that snaps a choice to its
 * centre. The list state feeds a derived centred choice, which drives haptic ticks while scrolling
 * and is reported through onServings once scrolling stops. The parent then passes the new servings
 * back in, and outside changes such as the reset link scroll the row to match. Below the row sit a
 * people label and, when shown, a tappable reset link.
 */
package com.draravo.app.recipe

import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts

@Composable
private fun ServingsBand(servings: Int, resetServings: Int, onServings: (Int) -> Unit) {
    val palette = MadeleineTheme.colors
    val strings = texts
    val choices = remember { servingsChoices() }
    // indexOf returns -1 when servings is not among the choices, so the row then starts at the
    // first choice.
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = choices.indexOf(servings).coerceAtLeast(0),
    )
    val haptics = LocalHapticFeedback.current
    // Choice centred in the row, measured against the row centre in viewport coordinates.
    val centered = remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val rowCenter = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2
            centeredChoice(
                itemCentersByServings = layoutInfo.visibleItemsInfo.associate { itemInfo ->
                    choices[itemInfo.index] to itemInfo.offset + itemInfo.size / 2
                },
                viewportCenter = rowCenter,
            )
        }
    }
    // This reruns each time a different choice becomes centred, but gives feedback only during a
    // scroll, so layout alone, such as the first measure, stays silent.
    LaunchedEffect(centered.value) {
        if (centered.value != null && listState.isScrollInProgress) {
            haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
    }
    // The choice is reported only once the scroll settles, and only if it differs from the current
    // servings, so snapping back onto the same value calls nothing.
    LaunchedEffect(listState.isScrollInProgress) {
        if (!listState.isScrollInProgress) {
            centered.value?.takeIf { it != servings }?.let(onServings)
        }
    }
    // A servings change from outside scrolls the row to it, but not while the user is scrolling
    // and not when that choice is already centred.
    LaunchedEffect(servings) {
        if (centered.value != servings && !listState.isScrollInProgress) {
            listState.animateScrollToItem(index = choices.indexOf(servings))
        }
    }
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // Five items span the width; side padding of (maxWidth - itemWidth) / 2 lets the first and
        // last choices reach the centre, for example 400dp gives 80dp items and 160dp padding.
        val itemWidth: Dp = maxWidth / 5f
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(
                horizontal = ((maxWidth - itemWidth) / 2f).coerceAtLeast(0.dp),
            ),
            verticalAlignment = Alignment.CenterVertically,
            flingBehavior = rememberSnapFlingBehavior(
                lazyListState = listState,
                snapPosition = SnapPosition.Center,
            ),
        ) {
            // Each item gets the shared centred state and this scope instead of deriving its own.
            items(count = choices.size) { index ->
                servingsItem(
                    choices = choices,
                    servings = servings,
                    onServings = onServings,
                    itemWidth = itemWidth,
                    strings = strings,
                    centered = centered,
                    palette = palette,
                    scope = this,
                    index = index,
                )
            }
        }
    }

    Text(
        text = peopleLabel(servings, strings),
        color = palette.title,
        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
    )
    // Tapping the reset link goes through onServings, and the servings effect above then scrolls
    // the row back.
    if (showsServingsReset(servings, resetServings)) {
        val resetLabel = servingsResetLabel(resetServings, strings)
        Text(
            text = resetLabel,
            color = palette.primary,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            modifier = Modifier
                .tappable { onServings(resetServings) }
                .padding(horizontal = 12.dp, vertical = 8.dp),
        )
    }
}
