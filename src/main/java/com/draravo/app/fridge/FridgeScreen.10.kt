package com.draravo.app.fridge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import com.draravo.app.ui.unbreakable
import fr.brinelia.api.models.PantryItemRead
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

@Composable
private fun SectionHeader(title: String, subtitle: String, highlight: Boolean = false) {
    val c = MadeleineTheme.colors
    Row(
        Modifier.fillMaxWidth().padding(top = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // highlight only switches the title colour to the accent.
        Text(
            title,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold),
            color = if (highlight) c.accent else c.title,
        )
        // The weight gives the subtitle whatever width the title leaves over.
        NepheliText(
            subtitle,
            fontSize = 9.sp,
            letterSpacing = 2.sp,
            color = c.textMuted,
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
private fun Groups(
    list: List<PantryItemRead>,
    onItem: (PantryItemRead) -> Unit,
    content: @Composable (PantryItemRead) -> Unit,
) {
    // Each category gets its own header, then its items two per row; 5 items give rows of 2, 2 and
    // 1, and pairing restarts in every category.
    groupItems(list).forEach { group ->
        FridgeCategoryHeader(group.category)
        group.items.chunked(2).forEach { pair ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                pair.forEach { read ->
                    Column(
                        Modifier.weight(1f).tappable { onItem(read) }.clip(RoundedCornerShape(24.dp)),
                    ) {
                        content(read)
                    }
                }
                // A lone last item still takes half the width instead of stretching across the
                // row.
                if (pair.size == 1) Spacer(Modifier.weight(1f))
            }
            Spacer(Modifier.height(10.dp))
        }
    }
}

@Composable
private fun SoonTiles(
    soon: List<PantryItemRead>,
    today: LocalDate,
    zone: TimeZone,
    onItem: (PantryItemRead) -> Unit,
) {
    val texts = texts
    val c = MadeleineTheme.colors
    // IntrinsicSize.Min on the row and fillMaxHeight on each tile make both tiles in a pair as
    // tall as the taller one, so their backgrounds line up.
    soon.chunked(2).forEach { pair ->
        Row(
            Modifier.fillMaxWidth().height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            pair.forEach { read ->
                Column(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .tappable { onItem(read) }
                        .clip(RoundedCornerShape(24.dp))
                        .background(c.accentSoft)
                        .padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                ) {
                    IngredientPhoto(read, size = 36)
                    Spacer(Modifier.height(8.dp))
                    Text(
                        read.displayName(texts), style = MaterialTheme.typography.bodyMedium
                            .copy(fontWeight = FontWeight.ExtraBold),
                        color = c.title, maxLines = 2, overflow = TextOverflow.Ellipsis,
                    )
                    Spacer(Modifier.height(2.dp))
                    // An empty quantity becomes null and is dropped, so the line never starts with
                    // a bare separator; it gives "2 pots · 3 days" or just "3 days". Each part is
                    // made unbreakable so it does not wrap in the middle.
                    Text(
                        listOfNotNull(
                            read.fridgeQuantity(texts).takeIf { it.isNotEmpty() },
                            read.daysLeftLabel(today, zone, texts),
                        ).joinToString(" · ") { it.unbreakable() },
                        color = c.accent,
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                    )
                }
            }
            // Une tuile seule garde la largeur d'une ligne pleine
            if (pair.size == 1) Spacer(Modifier.weight(1f))
        }
        Spacer(Modifier.height(10.dp))
    }
}

@Composable
private fun FreezerContent(
    list: List<PantryItemRead>,
    date: LocalDate,
    zone: TimeZone,
    onItem: (PantryItemRead) -> Unit,
) {
    val texts = texts
    val c = MadeleineTheme.colors
    SectionHeader(sectionTitle(FridgeTab.FREEZER, texts), foodCount(list.size, texts))
    // The header still shows the count (zero) above the placeholder. Groups then draws nothing for
    // an empty list.
    if (list.isEmpty()) EmptyPlace(text = texts.fridge.freezerEmpty)
    Groups(list, onItem) { freezerItem(c, date, zone, it) }
}

@Composable
private fun freezerItem(
    c: MadeleinePalette,
    date: LocalDate,
    zone: TimeZone,
    read: PantryItemRead,
) {
    // Fills the weighted column that Groups wraps around each item.
    Column(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(c.surface)
            .padding(16.dp),
    ) {
        IngredientPhoto(read, size = 64)
        Spacer(Modifier.height(12.dp))
        Text(
            read.displayName(texts),
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Spacer(Modifier.height(2.dp))
        Text(
            read.daysLeftLabel(date, zone, texts),
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
        )
        // The arrival line is left out entirely when arrivalLine returns null.
        arrivalLine(read, zone, texts)?.let {
            Text(it, fontSize = 9.sp, color = c.textMuted, overflow = TextOverflow.Ellipsis, maxLines = 2)
        }
    }
}

@Composable
private fun EmptyPlace(text: String) {
    // The first padding is a margin outside the rounded background, and the second pads the text
    // inside it.
    Column(
        Modifier.fillMaxWidth().padding(vertical = 8.dp)
            .background(MadeleineTheme.colors.surface, RoundedCornerShape(24.dp)).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text, textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
            color = MadeleineTheme.colors.textMuted,
        )
    }
}
