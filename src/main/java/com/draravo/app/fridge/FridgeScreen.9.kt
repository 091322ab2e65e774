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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.texts
import com.draravo.app.ui.unbreakable
import fr.brinelia.api.models.ExpiryStatus
import fr.brinelia.api.models.PantryItemRead
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

/** Placeholder for an empty list: the mascot above a centred message. */
@Composable
private fun EmptyPlace(label: String) {
    val colors = MadeleineTheme.colors
    Spacer(Modifier.height(12.dp))
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Mascot(MascotState.HAPPY, modifier = Modifier.height(90.dp).fillMaxWidth())
        Spacer(Modifier.height(8.dp))
        Text(
            label,
            color = colors.body,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }
}

/** The fridge tab: items due soon first, then every item in its group. */
@Suppress("LongParameterList")
@Composable
private fun FridgeTabContent(
    items: List<PantryItemRead>,
    today: LocalDate,
    timeZone: TimeZone,
    onEdit: (PantryItemRead) -> Unit,
) {
    val colors = MadeleineTheme.colors
    val soon = soonItems(items)

    // Expired items to check first, then the ones to use soon.
    val toCheck = buildList {
        soon.forEach { it.takeIf { i -> i.expiryStatus == ExpiryStatus.expired }?.let(::add) }
    }
    val useSoon = buildList {
        // Together with toCheck this splits soon into two disjoint groups, each keeping the order
        // soonItems returned, so every soon item appears exactly once.
        soon.forEach { if (it.expiryStatus != ExpiryStatus.expired) add(it) }
    }

    listOf(
        texts.fridge.expiredToCheck to toCheck,
        texts.fridge.useSoon to useSoon,
    ).forEach { (label, group) ->
        if (group.isEmpty()) return@forEach
        SectionHeader(label, foodCount(group.size, texts), accentTrailing = true)
        Spacer(Modifier.height(10.dp))
        SoonTiles(group, today, timeZone, onEdit)
        Spacer(Modifier.height(14.dp))
    }

    SectionHeader(
        sectionTitle(FridgeTab.FRIDGE, texts),
        foodCount(items.size, texts),
    )
    // The fridge header still shows, with a count of zero, above the placeholder; Groups is still
    // called with the empty list.
    if (items.isEmpty()) EmptyPlace(texts.fridge.fridgeEmpty)
    Groups(items, onEdit) { item ->
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IngredientPhoto(item)
            Spacer(Modifier.width(16.dp))
            // The weighted name takes only the width left after the quantity and badge are
            // measured, so a long name shrinks instead of pushing them off the row.
            Text(
                displayName(item, texts),
                modifier = Modifier.weight(1f),
                color = colors.title,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontSize = 17.sp,
                    fontWeight = FontWeight.ExtraBold,
                ),
            )
            // Keeps the amount and its unit on one line.
            Text(
                unbreakable(fridgeQuantity(item, texts)),
                color = colors.body,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(Modifier.width(12.dp))
            // A null label means no badge at all; only soon or expired items get the accent
            // colour.
            daysLeftLabel(item, today, timeZone, texts)?.let { label ->
                Badge(
                    label,
                    accent = item.expiryStatus == ExpiryStatus.soon || item.expiryStatus == ExpiryStatus.expired,
                )
            }
        }
    }
}
