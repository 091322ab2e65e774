package com.draravo.app.fridge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.raised
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.ScanZone
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/** Photo button when the tab has a photo zone, followed by the add-manually link. */
@Composable
private fun AddButtons(tab: FridgeTab, onPhoto: (ScanZone) -> Unit, onAdd: (FridgeTab) -> Unit) {
    val colors = MadeleineTheme.colors
    // With no photo zone for the tab, only the add-manually link is shown.
    val zone = photoZone(tab)

    if (zone != null) {
        PillAction(
            text = texts.fridge.takePhoto,
            icon = AppIcons.camera,
            primary = true,
            onClick = { onPhoto(zone) },
            modifier = Modifier.fillMaxWidth(),
        )
    }
    // The add-manually action, shared by every list, shown as a link.
    Text(
        text = texts.fridge.addManually,
        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
        color = colors.primary,
        textAlign = TextAlign.Center,
        modifier =
            Modifier
                .fillMaxWidth()
                .tappable { onAdd(tab) }
                .padding(vertical = 14.dp),
    )
}

/**
 * Rounded pill button with an icon and a one-line label; primary picks the primary colours,
 * otherwise secondary.
 */
@Composable
private fun PillAction(
    text: String,
    icon: DrawableResource,
    primary: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = MadeleineTheme.colors
    // The edge colour comes from the same bg, so edge and fill always match.
    val bg = if (primary) colors.primary else colors.secondary
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier =
            modifier
                .raised(RoundedCornerShape(50), edge = edgeOf(bg), onClick = onClick)
                .height(54.dp)
                .clip(RoundedCornerShape(50))
                .background(bg)
                .padding(horizontal = 8.dp),
    ) {
        // The icon has no description because the label beside it names the action.
        Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(18.dp), tint = if (primary) colors.onPrimary else colors.title)
        Spacer(Modifier.width(6.dp))
        Text(
            text = text,
            style =
                MaterialTheme.typography.bodyLarge.copy(
                    fontSize = 13.5.sp,
                    fontWeight = FontWeight.ExtraBold,
                ),
            color = if (primary) colors.onPrimary else colors.title,
            maxLines = 1,
        )
    }
}
