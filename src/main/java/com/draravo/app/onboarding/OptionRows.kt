/*
 * Draws selectable rows and small indicators with Compose, reading every color from
 * MadeleineTheme.colors during composition. Modifier.choice supplies the shared tappable, raised,
 * clipped and outlined surface, and OptionRow applies it with a 20dp rounded shape around an
 * optional icon, an optional leading slot, a weighted text column and a trailing slot. CheckSquare
 * and CheckCircle are 20dp indicators that can be placed in that trailing slot, and Badge is a
 * pill label. No selection state is held here: callers pass selected or checked and react through
 * onClick.
 */
package com.draravo.app.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcon
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.CHOICE_DEPTH
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.isColorIcon
import com.draravo.app.ui.raised

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Tappable, raised choice rows and their small atoms: [Modifier.choice] (the raised
 * face + edge turning primary-light when on), an [OptionRow] (icon + label + optional
 * trailing control) and the [CheckSquare]/[CheckCircle] and [Badge] atoms.
 */

/** Raised, clipped face + border for a tappable choice row (selected → primary-light edge). */
@Composable
internal fun Modifier.choice(selected: Boolean, shape: Shape, onClick: () -> Unit): Modifier {
    val c = MadeleineTheme.colors
    // One edge color feeds both raised and the border, so the raised edge and the outline always
    // match.
    val edge = if (selected) c.primaryLight else c.border
    // The modifier order matters. raised sits outside clip, so this clip does not cut what raised
    // draws. The clip then bounds the background and border to the shape. onClick reaches only
    // raised, and there is no other click handler.
    return this
        .raised(shape, edge = edgeOf(edge), depth = CHOICE_DEPTH, onClick = onClick)
        .clip(shape)
        .background(if (selected) c.secondary else c.surface)
        .border(width = if (selected) 1.5.dp else 1.dp, color = edge, shape = shape)
}

/**
 * A tappable choice row — optional vector [icon] or [leading] content, a single-line
 * label with an optional two-line [subtitle] under it, and [trailing] content.
 */
@Composable
internal fun OptionRow(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: DrawableResource? = null,
    height: Dp = 40.dp,
    leading: (@Composable () -> Unit)? = null,
    subtitle: String? = null,
    trailing: @Composable RowScope.() -> Unit = {},
) {
    val c = MadeleineTheme.colors
    val shape = RoundedCornerShape(20.dp)
    // The caller's modifier wraps the choice surface. Because padding comes after choice, the 14dp
    // inset lies inside the filled, outlined area. The height is fixed, defaulting to 40dp.
    Row(
        modifier
            .choice(selected, shape, onClick)
            .fillMaxWidth()
            .height(height)
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Color icons get 30dp and the others get 20dp. The 12dp gap appears only when an icon is
        // given.
        icon?.let {
            AppIcon(
                it, c.primary,
                Modifier.size(if (isColorIcon(it)) 30.dp else 20.dp),
            )
            Spacer(Modifier.width(12.dp))
        }
        // icon and leading are independent. If both are given, the icon comes first and leading
        // follows it with its own 10dp gap.
        leading?.let {
            it()
            Spacer(Modifier.width(10.dp))
        }
        // weight(1f) gives the text all width left over by the leading items and trailing, which
        // pushes trailing to the end edge.
        Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
            // A label longer than the row is cut off at one line.
            Text(
                label,
                color = c.title,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 15.sp, fontWeight = FontWeight.ExtraBold),
            )
            if (subtitle != null) {
                Text(
                    subtitle,
                    color = c.body,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
                )
            }
        }
        // trailing runs in RowScope, so it can use weight or align. Its default is an empty
        // lambda, which draws nothing.
        trailing()
    }
}

/** Rounded square checkbox (checked = primary). */
@Composable
internal fun CheckSquare(checked: Boolean) {
    val c = MadeleineTheme.colors
    val box = RoundedCornerShape(6.dp)
    // When checked, the border color equals the fill, so the outline disappears. When unchecked,
    // the surface fill shows an accentSoft outline.
    Box(
        Modifier
            .size(20.dp)
            .clip(box)
            .background(if (checked) c.primary else c.surface)
            .border(1.dp, if (checked) c.primary else c.accentSoft, box),
        contentAlignment = Alignment.Center,
    ) {
        if (checked) {
            // With contentDescription null, accessibility services do not announce the check mark.
            Icon(
                painterResource(AppIcons.check), contentDescription = null,
                modifier = Modifier.size(16.dp), tint = c.onPrimary,
            )
        }
    }
}

/** Round check (checked = primary). */
@Composable
internal fun CheckCircle(checked: Boolean) {
    val c = MadeleineTheme.colors
    Box(
        Modifier
            .size(20.dp)
            .clip(CircleShape)
            .background(if (checked) c.primary else c.surface)
            .border(1.dp, if (checked) c.primary else c.accentSoft, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        if (checked) {
            // The check here is 15dp, against 16dp in CheckSquare, inside the same 20dp box.
            Icon(
                painterResource(AppIcons.check), contentDescription = null,
                modifier = Modifier.size(15.dp), tint = c.onPrimary,
            )
        }
    }
}

/** Pill badge — strong (primary) or surface variant. */
@Composable
internal fun Badge(text: String, strong: Boolean) {
    val c = MadeleineTheme.colors
    // RoundedCornerShape(50) is a percentage, which gives the pill its fully rounded ends. Padding
    // follows background, so the fill extends under the 8dp and 3dp insets.
    Box(
        Modifier
            .clip(RoundedCornerShape(50))
            .background(if (strong) c.primary else c.surface)
            .padding(horizontal = 8.dp, vertical = 3.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The colors swap with strong: text on a primary fill uses onPrimary, and text on a
        // surface fill uses primary.
        Text(
            text,
            color = if (strong) c.onPrimary else c.primary,
            style = MaterialTheme.typography.labelSmall.copy(fontSize = 11.sp, fontWeight = FontWeight.ExtraBold),
        )
    }
}
