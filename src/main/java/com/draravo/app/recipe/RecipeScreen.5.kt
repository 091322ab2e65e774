/*
 * Draws a full-width band in the theme's primary color holding one column per time chip, in list
 * order. Each chip's kind picks its icon, and its value and label are stacked beneath in the
 * on-primary color.
 */
package com.draravo.app.recipe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import org.jetbrains.compose.resources.painterResource

/** Evenly spaced row of time chips, each an icon over its value and label. */
@Composable
private fun TimesBand(chips: List<TimeChip>) {
    // Reading the palette once keeps the primary background and every on-primary tint and text
    // color from the same theme.
    val c = MadeleineTheme.colors
    // Top alignment lines up the icons across columns even when one column's text runs taller.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(c.primary)
            .padding(vertical = 18.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        // An empty list still draws the colored band, 36 dp tall from the 18 dp top and bottom
        // padding.
        chips.forEach { chip ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    painter = painterResource(
                        when (chip.kind) {
                            TimeKind.PREP -> AppIcons.prep
                            TimeKind.COOK -> AppIcons.cook
                            TimeKind.KCAL -> AppIcons.kcal
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(26.dp),
                    tint = c.onPrimary,
                )
                // The value sits 6 dp below the 26 dp icon, in bold 15 sp above the 12 sp label.
                Spacer(Modifier.height(6.dp))
                Text(
                    chip.value,
                    color = c.onPrimary,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontSize = 15.sp,
                        fontWeight = FontWeight.ExtraBold,
                    ),
                )
                Text(
                    chip.label,
                    color = c.onPrimary,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
                )
            }
        }
    }
}
