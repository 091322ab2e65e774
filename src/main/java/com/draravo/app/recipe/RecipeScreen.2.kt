/*
 * Draws the top of the full-format recipe detail: a fixed-height photo area with a back control
 * and an optional love toggle layered over it. The caller owns all state: isLoved and both
 * callbacks are passed in, and the header only reports taps through onBack and onLove.
 */
package com.draravo.app.recipe

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.FoodPhotos
import com.draravo.app.ui.LoveButton
import com.draravo.app.ui.RemotePhoto
import com.draravo.app.ui.texts
import com.draravo.app.ui.roundButton
import fr.brinelia.api.models.RecipeRead
import org.jetbrains.compose.resources.painterResource

/**
 * Détail recette plein-format.
 */

// ============================================================
// Header photo + back + love
// ============================================================

@Composable
private fun Header(recipe: RecipeRead?, onBack: () -> Unit, isLoved: Boolean, onLove: (() -> Unit)?) {
    // Theme colours are read once, so the background, the back circle and the icon tint all come
    // from the same palette.
    val colors = MadeleineTheme.colors
    // The height is fixed at 280 dp, and the accentSoft background shows wherever the photo leaves
    // the area uncovered. TopStart alignment puts the back circle top-left by default. A null
    // recipe still renders this frame.
    Box(Modifier.fillMaxWidth().height(280.dp).background(colors.accentSoft), contentAlignment = Alignment.TopStart) {
        // The photo is stacked first so the buttons drawn after it lie on top. The local fallback
        // prefers a bundled photo looked up by recipe id, cropped to fill. With no recipe or no
        // match, it centres a 170 dp cooking mascot instead.
        RemotePhoto(
            url = recipe?.imageUrl,
            contentDescription = recipe?.imageAltFr,
            modifier = Modifier.fillMaxSize(),
            localFallback = {
                val local = recipe?.let { FoodPhotos.recipe(it.id) }
                if (local != null) Image(painterResource(local), recipe?.imageAltFr, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                else Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Mascot(MascotState.COOKING, Modifier.size(170.dp)) }
            },
        )
        // Back circle (top-left)
        Box(
            Modifier.padding(14.dp).roundButton(onBack).size(40.dp).clip(CircleShape).background(colors.surface),
            contentAlignment = Alignment.Center,
        ) { Icon(painterResource(AppIcons.close), texts.groceries.close, Modifier.size(22.dp), tint = colors.title) }
        // Love (top-right)
        if (onLove != null && recipe != null) {
            // The love button appears only when both a handler and a recipe exist, so a null
            // recipe gets none. align(TopEnd) overrides the Box's TopStart default, and the 14 dp
            // padding matches the back circle.
            LoveButton(
                saved = isLoved,
                onClick = onLove,
                modifier = Modifier.align(Alignment.TopEnd).padding(14.dp),
                size = 40.dp,
            )
        }
    }
}
