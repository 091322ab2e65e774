package com.draravo.app.recipes

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import fr.brinelia.api.models.RecipeSummaryRead

/**
 * Draws every carousel position with one shared card width, so all cards match.
 */
class ItemContent(
    private val items: List<RecipeSummaryRead>,
    private val card: @Composable (RecipeSummaryRead, Dp) -> Unit,
    private val width: Float
) {
    /** Shows the card of the recipe at [index] with the carousel's card width. */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val recipe = items[index]
        // The width is taken as dp, so 160f becomes 160.dp.
        return card(recipe, width.dp)
    }
}
