package com.draravo.app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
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
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.LocalStrings
import com.draravo.app.ui.raised
import com.draravo.app.ui.tappable
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.CHOICE_DEPTH
import org.jetbrains.compose.resources.painterResource

/**
 * Chip retirable : pastille arrondie sur fond coloré, suivie d'un petit bouton rond de retrait.
 */
@Composable
private fun Chip(text: String, background: Color, onRemove: () -> Unit) {
    val colors = MadeleineTheme.colors
    val strings = LocalStrings.current
    // The end padding is smaller than the start because the 30 dp remove box adds (30 − 16) / 2 =
    // 7 dp on each side of its icon. That gives about 13 dp of visual margin on the right against
    // 14 dp on the left.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50)).background(background)
            .padding(start = 14.dp, end = 6.dp).heightIn(min = 38.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            color = colors.title)
        // The 30 dp box sets the touch area around the 16 dp icon.
        Box(
            modifier = Modifier.size(30.dp).tappable(onRemove).clip(CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Description accessible : nomme l'élément retiré.
            Icon(painterResource(AppIcons.close), strings.remove(text), Modifier.size(16.dp),
                tint = colors.title)
        }
    }
}

/** Pastille d'objectif (réponse) : ronde, « en relief » ; remplie de la couleur primaire une fois choisie. */
@Composable
private fun GoalPill(text: String, on: Boolean, onClick: () -> Unit) {
    val colors = MadeleineTheme.colors
    val bg = if (on) colors.primary else colors.accentSoft
    val fg = if (on) colors.onPrimary else colors.title
    // RoundedCornerShape(50) means 50 percent, so the ends stay fully round whatever the text
    // height.
    val pillShape = RoundedCornerShape(50)
    // The edge colour comes from bg, so it follows the selected state. Clip and background come
    // after raised, so nothing raised draws is cut by the pill clip.
    Text(text, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
        color = fg,
        modifier = Modifier
            .raised(pillShape, edgeOf(bg), depth = CHOICE_DEPTH, onClick = onClick)
            .clip(pillShape).background(bg)
            .padding(horizontal = 16.dp, vertical = 9.dp))
}

/** Chip d'ajout : + « Ajouter » dans un fin liseré arrondi. */
@Composable
private fun AddChip(onClick: () -> Unit) {
    val colors = MadeleineTheme.colors
    val strings = LocalStrings.current
    Row(
        modifier = Modifier
            .tappable(onClick)
            .clip(RoundedCornerShape(50))
            .border(1.dp, colors.accent, RoundedCornerShape(50))
            .padding(horizontal = 14.dp).heightIn(min = 38.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No description, since the "add" text beside the icon already names the action.
        Icon(painterResource(AppIcons.add), contentDescription = null, Modifier.size(16.dp),
            tint = colors.primary)
        Spacer(Modifier.width(6.dp))
        Text(strings.add, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            color = colors.primary)
    }
}
