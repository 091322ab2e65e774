package com.draravo.app.fridge

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.groceries.aisleLook
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.texts
import com.draravo.app.ui.tappable
import fr.brinelia.api.models.PantryItemRead
import org.jetbrains.compose.resources.painterResource

// Lays out each fridge group as an icon and title followed by a rounded card listing its pantry items.
@Composable
private fun Groups(
    items: List<PantryItemRead>,
    onItem: (PantryItemRead) -> Unit,
    row: @Composable (PantryItemRead) -> Unit,
) {
    val colors = MadeleineTheme.colors
    for (group in fridgeGroups(items, texts)) {
        // The spacer also comes before the first group, separating it from whatever sits above.
        Spacer(Modifier.height(14.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Icon and tint are looked up by the group's code, not by its display name.
            val (icon, tint) = aisleLook(group.code)
            Box(
                modifier = Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).background(tint),
                contentAlignment = Alignment.Center,
            ) {
                // The description is null because the group title beside the icon already names
                // it.
                Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(28.dp))
            }
            Spacer(Modifier.width(12.dp))
            Text(
                group.name,
                color = colors.title,
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp, fontWeight = FontWeight.ExtraBold),
            )
        }
        Spacer(Modifier.height(10.dp))
        // Clip comes before background so the surface fill follows the 24dp rounded corners; the
        // same order shapes the icon tile.
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp)).background(colors.surface),
        ) {
            group.items.forEachIndexed { index, item ->
                // Separator between rows, indented past the icon column
                if (index > 0) {
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 76.dp),
                        thickness = 1.dp,
                        color = colors.border,
                    )
                }
                // The tap handler wraps the caller's row, so the whole row reacts to taps and
                // hands back this item, while `row` only has to draw it.
                Box(modifier = Modifier.tappable { onItem(item) }) {
                    row(item)
                }
            }
        }
    }
}
