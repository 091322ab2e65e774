package com.draravo.app.recipes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.draravo.app.i18n.name
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.LoveButton
import com.draravo.app.ui.RemotePhoto
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.RecipeSummaryRead
import org.jetbrains.compose.resources.painterResource

/** The width of a carousel card, in dp; [ItemContent] draws every card at this width. */
private const val CARD_WIDTH = 160f

/** A spinner shown while a list of the recipes tab has not come back yet. */
@Composable
internal fun Loading() {
    Box(Modifier.fillMaxWidth().padding(vertical = 24.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(28.dp), color = MadeleineTheme.colors.primary, strokeWidth = 3.dp)
    }
}

/** One swipeable row of recipe cards, all drawn by [card] at the same width. */
@Composable
internal fun Carousel(items: List<RecipeSummaryRead>, card: @Composable (RecipeSummaryRead, Dp) -> Unit) {
    val content = ItemContent(items, card, CARD_WIDTH)
    LazyRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        itemsIndexed(items, key = { _, recipe -> recipe.id }) { index, _ -> content(this, index) }
    }
}

/**
 * A recipe card: its photo with the love heart on it, the title and [meta] (time and level by
 * default). Tapping the card opens the recipe; [below] draws under it (own-recipe actions, a badge).
 */
@Composable
internal fun RecipeCard(
    recipe: RecipeSummaryRead,
    width: Dp,
    onOpen: (String) -> Unit,
    loved: Boolean,
    onLove: () -> Unit,
    meta: String = cardMeta(recipe, texts),
    below: @Composable () -> Unit = {},
) {
    val c = MadeleineTheme.colors
    val title = texts.name(recipe.titleFr, recipe.titleEn)
    Column(Modifier.width(width)) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(width * 0.8f)
                .tappable { onOpen(recipe.id) }
                .clip(RoundedCornerShape(20.dp))
                .background(c.accentSoft),
        ) {
            RemotePhoto(recipe.imageUrl, title, Modifier.fillMaxSize()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Icon(painterResource(AppIcons.bowl), null, Modifier.size(36.dp), tint = c.primary)
                }
            }
            LoveButton(loved, onLove, Modifier.align(Alignment.TopEnd).padding(8.dp))
        }
        Spacer(Modifier.height(8.dp))
        Text(
            text = title,
            modifier = Modifier.tappable { onOpen(recipe.id) },
            color = c.title,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        if (meta.isNotBlank()) Text(text = meta, color = c.body, style = MaterialTheme.typography.bodySmall)
        below()
    }
}
