package com.draravo.app.fridge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.texts
import fr.brinelia.api.models.PantryItemRead
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

// Freezer item row and the cupboard section.
// Members used here and declared elsewhere in this file:
// @Composable private fun SectionHeader(title: String, count: String, accent: Boolean)
// @Composable private fun IngredientPhoto(item: PantryItemRead, size: Int)
// @Composable private fun Badge(text: String, warn: Boolean)
// @Composable private fun Groups(items: List<PantryItemRead>, onItem: (PantryItemRead) -> Unit, content: @Composable (PantryItemRead) -> Unit)
// @Composable private fun EmptyPlace(text: String)
@Composable
private fun FreezerContentItem(palette: MadeleinePalette, today: LocalDate, zone: TimeZone, item: PantryItemRead) {
    val t = texts
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IngredientPhoto(item)
        Spacer(Modifier.width(16.dp))
        // The weight gives the text column all the width left after the photo and spacer.
        Column(Modifier.weight(1f)) {
            Text(
                nameWithQuantity(item, t),
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 17.sp, fontWeight = FontWeight.ExtraBold),
                color = palette.title,
            )
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A missing frozen-on label becomes empty text rather than no Text, so the
                // weighted slot still pushes the badge to the row's end.
                Text(
                    frozenOnLabel(item, today, zone, t) ?: "",
                    style = MaterialTheme.typography.bodyMedium,
                    color = palette.body,
                    modifier = Modifier.weight(1f),
                )
                val left = freezerLeftLabel(item, today, zone, t)
                if (left != null) {
                    val dl = daysLeft(item, today, zone)
                    // The badge warns only when a day count is known and under 31, so 30 days left
                    // warns and 31 does not; a null count never warns.
                    Badge(left, warn = dl != null && dl < 31)
                }
            }
        }
    }
}

// ── Cupboard ───────────────────────────────────────────────────────────────
@Composable
private fun CupboardContent(
    items: List<PantryItemRead>,
    today: LocalDate,
    zone: TimeZone,
    onItem: (PantryItemRead) -> Unit,
) {
    val palette = MadeleineTheme.colors
    val t = texts
    SectionHeader(sectionTitle(FridgeTab.CUPBOARD, t), foodCount(items.size, t))

    // No early return here: Groups below still runs after the empty placeholder.
    if (items.isEmpty()) {
        EmptyPlace(t.fridge.cupboardEmpty)
    }

    Groups(items, onItem) { item -> CupboardContentItem(palette, today, zone, item) }
}

/**
 * Cupboard row: same layout as the freezer row, with the in-date label and the cupboard days-left
 * badge.
 */
@Composable
private fun CupboardContentItem(palette: MadeleinePalette, today: LocalDate, zone: TimeZone, item: PantryItemRead) {
    val t = texts
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IngredientPhoto(item)
        Spacer(Modifier.width(16.dp))
        Column(Modifier.weight(1f)) {
            Text(
                nameWithQuantity(item, t),
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 17.sp, fontWeight = FontWeight.ExtraBold),
                color = palette.title,
            )
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Empty text on a null in-date label keeps the badge at the row's end.
                Text(
                    inDateLabel(item, today, zone, t) ?: "",
                    style = MaterialTheme.typography.bodyMedium,
                    color = palette.body,
                    modifier = Modifier.weight(1f),
                )
                val left = cupboardLeftLabel(item, today, zone, t)
                if (left != null) {
                    val dl = daysLeft(item, today, zone)
                    // Same rule as the freezer badge: warn below 31 days, never on a null count.
                    Badge(left, warn = dl != null && dl < 31)
                }
            }
        }
    }
}
