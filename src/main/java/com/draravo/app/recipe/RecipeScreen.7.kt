/*
 * Recipe-screen helpers read and write two Compose state holders: one holds a selected line key,
 * and the other holds a (line key, ingredient id) pair. clearSelection changes the line selection
 * and always empties the pair. onTileSelected either reports new substitution choices through a
 * callback or toggles the pair itself. ReplaceableCircle draws an ingredient in a ring with a
 * shuffle badge that marks whether it was replaced.
 */
package com.draravo.app.recipe

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.texts
import kotlin.Pair
import org.jetbrains.compose.resources.painterResource

private fun selectedIngredient(state: MutableState<String?>): String? = state.value

private fun selectedPair(state: MutableState<Pair<String, String>?>): Pair<String, String>? = state.value

/**
 * The pair is reset on both branches, so a tile pick never survives a change to the line
 * selection.
 */
private fun clearSelection(
    isTogglingOff: Boolean,
    lineKey: String,
    selectedIngredientState: MutableState<String?>,
    selectedIngredientPairState: MutableState<Pair<String, String>?>,
) {
    // True means the tapped line was already selected, so the state goes to null; otherwise
    // lineKey becomes the selection.
    setIngredientState(selectedIngredientState, if (isTogglingOff) null else lineKey)
    setIngredientPair(selectedIngredientPairState, null)
}

/**
 * When [onChooseSubstitute] is set, hands it the choices after picking the tile;
 * otherwise toggles the tile's selection.
 */
private fun onTileSelected(
    onChooseSubstitute: ((Map<String, String>) -> Unit)?,
    substitutionChoices: Map<String, String>,
    panel: SubstitutePanel,
    selectedIngredientPairState: MutableState<Pair<String, String>?>,
    tile: SubstituteTile,
) {
    if (onChooseSubstitute != null) {
        onChooseSubstitute(choicesAfter(substitutionChoices, panel.lineKey, tile.ingredientId))
    } else {
        // Pairs compare by value. If ("l1","i2") is stored, tapping tile i2 on line l1 again
        // clears it, while tile i3 replaces it.
        val isAlreadyActive =
            selectedPair(selectedIngredientPairState) == (panel.lineKey to tile.ingredientId)
        setIngredientPair(
            selectedIngredientPairState,
            if (isAlreadyActive) null else (panel.lineKey to tile.ingredientId)
        )
    }
}

@Composable
private fun ReplaceableCircle(iconUrl: String, name: String, isReplaced: Boolean) {
    val colors = MadeleineTheme.colors

    Box(modifier = Modifier.size(70.dp)) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(70.dp)
                .border(2.dp, colors.primaryLight, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Passing 62 keeps the icon inside the 70dp bordered ring.
            IngredientCircle(iconUrl, name, 62)
        }
        // The badge overlays the bottom-right corner. When replaced, it is filled primary with an
        // onPrimary icon; otherwise it is surface with a primary icon.
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(24.dp)
                .clip(CircleShape)
                .background(if (isReplaced) colors.primary else colors.surface)
                .border(1.5.dp, colors.primary, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(AppIcons.shuffle),
                contentDescription = texts.recipes.replaceable,
                modifier = Modifier.size(14.dp),
                tint = if (isReplaced) colors.onPrimary else colors.primary,
            )
        }
    }
}
