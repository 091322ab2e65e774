/*
 * Draws a retailer's square mark in one of two ways, chosen by whether a drawable is found for it.
 * A found logo sits on a white tile; otherwise the retailer's badge letters are drawn in white on
 * a brand-coloured or primary tile.
 */
package com.draravo.app.stores

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.draravo.app.theme.MadeleineTheme

import draravo.sharedui.generated.resources.Res
import draravo.sharedui.generated.resources.allDrawableResources

import fr.brinelia.api.models.RetailerRead

import org.jetbrains.compose.resources.painterResource

/**
 * A retailer's mark, [size] dp square: its logo when it has one ([retailerLogo]), else its
 * [retailerBadge] letters on its brand colour ([brandArgb]), or on the primary colour.
 */
@Composable
internal fun Badge(retailer: RetailerRead, size: Int) {
    // The key from retailerLogo is looked up in the generated drawable map, so a key with no entry
    // there gives null, just like having no logo, and the badge falls back to letters.
    val logo = retailerLogo(retailer)?.let { Res.allDrawableResources[it] }
    val tile = brandArgb(retailer.brandColor)?.let { Color(it) } ?: MadeleineTheme.colors.primary
    // The tile colour counts only when there is no logo; a found logo always sits on white.
    Box(
        Modifier.size(size.dp).clip(RoundedCornerShape(14.dp)).background(if (logo != null) Color.White else tile),
        contentAlignment = Alignment.Center,
    ) {
        if (logo != null) {
            // The logo is inset from the tile: at size 36 the image is 28 dp, leaving 4 dp on each
            // side.
            Image(painterResource(logo), contentDescription = retailer.name, modifier = Modifier.size((size - 8).dp))
        } else {
            // The letters take their size from bodyMedium, not from size, so they do not grow with
            // the tile.
            Text(
                retailerBadge(retailer),
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            )
        }
    }
}
