package com.draravo.app.fridge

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
import com.draravo.app.ui.texts
import com.draravo.app.ui.unbreakable
import fr.brinelia.api.models.ExpiryStatus
import fr.brinelia.api.models.LeftoverRead
import fr.brinelia.api.models.PantryItemRead
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

/**
 * One pantry item: photo, name, optional best-before line, quantity, and a days-left badge when
 * due soon or expired.
 */
@Composable
private fun CupboardRow(
    read: PantryItemRead,
    date: LocalDate,
    zone: TimeZone,
    palette: MadeleinePalette,
) {
    // Items due soon or already expired are highlighted.
    val urgent = read.expiryStatus == ExpiryStatus.soon ||
        read.expiryStatus == ExpiryStatus.expired
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IngredientPhoto(read)
        Spacer(Modifier.width(16.dp))
        // Weight 1 gives the name column all width left after the photo and quantity, so the
        // quantity and badge stay at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = displayName(read, texts),
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.ExtraBold,
                    fontSize = 17.sp,
                ),
                color = palette.title,
            )
            bestBeforeLabel(read, date, zone, texts)?.let { label ->
                // The "best before" date is bold and accented for urgent items.
                Text(
                    text = label,
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontWeight = if (urgent) FontWeight.Bold else FontWeight.Normal,
                    ),
                    color = if (urgent) palette.accent else palette.body,
                )
            }
        }
        // The quantity is kept on a single line.
        Text(
            text = fridgeQuantity(read, texts).unbreakable(),
            style = MaterialTheme.typography.bodyLarge,
            color = palette.body,
        )
        // The spacer sits inside the check so rows without a badge end flush with the quantity.
        if (urgent) {
            Spacer(Modifier.width(12.dp))
            // Urgent items get a badge with the days left.
            daysLeftLabel(read, date, zone, texts)?.let { Badge(it, true) }
        }
    }
}

/**
 * Leftovers recap, split by `leftoverSections` into "eat first" and "ready for next meals".
 */
@Composable
private fun LeftoversContent(
    leftovers: List<LeftoverRead>,
    date: LocalDate,
    zone: TimeZone,
    onSoon: (String) -> Unit,
) {
    // The sections come from the full list, while the empty state below checks the input list
    // itself.
    val (eatFirst, readyForNextMeals) = leftoverSections(leftovers, date, zone)

    // With no leftovers at all, a single header and an empty-state message are shown.
    if (leftovers.isEmpty()) {
        // The header still shows a count, built from zero.
        SectionHeader(texts.fridge.myLeftovers, dishCount(0, texts))
        EmptyPlace(texts.fridge.noLeftovers)
    }
    if (eatFirst.isNotEmpty()) {
        SectionHeader(texts.fridge.eatFirst, dishCount(eatFirst.size, texts), true)
        // Cards here get the same true flag as their header; ready-for-next-meals cards get false.
        eatFirst.forEach { LeftoverCard(it, date, zone, true, onSoon) }
        // The gap is only added when this section is shown, separating it from the next one.
        Spacer(Modifier.height(16.dp))
    }
    if (readyForNextMeals.isNotEmpty()) {
        SectionHeader(
            texts.fridge.readyForNextMeals,
            dishCount(readyForNextMeals.size, texts),
        )
        readyForNextMeals.forEach { LeftoverCard(it, date, zone, false, onSoon) }
    }
}
