package com.draravo.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import org.jetbrains.compose.resources.painterResource

/**
 * A heart that is filled and tinted with the alert color when [loved],
 * outlined in [idle] otherwise. Pure decoration: the surrounding tappable
 * surface owns the click.
 */
@Composable
fun LoveHeart(
    loved: Boolean,
    contentDescription: String,
    size: Dp,
    idle: Color,
    modifier: Modifier = Modifier,
) {
    // loved always uses colors.alert; idle only applies while not loved.
    val colors = MadeleineTheme.colors
    Icon(
        painter = painterResource(if (loved) AppIcons.heartFilled else AppIcons.heart),
        contentDescription = contentDescription,
        modifier = modifier.size(size),
        tint = if (loved) colors.alert else idle,
    )
}

/**
 * Standalone love control: a soft accent disc with a [LoveHeart] in its
 * center, made clickable via [tappable].
 */
@Composable
fun LoveButton(
    loved: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 34.dp,
) {
    val colors = MadeleineTheme.colors
    // The disc size is applied after tappable, so size sets the tap target as well as the drawn
    // circle.
    Box(
        modifier
            .tappable(onClick)
            .size(size)
            .clip(CircleShape)
            .background(colors.accentSoft),
        contentAlignment = Alignment.Center,
    ) {
        // The heart is 0.56 of the disc, e.g. 34.dp gives about 19.dp. The description names the
        // action a tap performs, so it flips with loved.
        LoveHeart(
            loved = loved,
            contentDescription = if (loved) texts.discover.unlove else texts.discover.love,
            size = size * 0.56f,
            idle = colors.primaryLight.copy(alpha = 0.45f),
        )
    }
}
