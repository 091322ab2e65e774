package com.draravo.app.fridge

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
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.texts
import fr.brinelia.api.models.LeftoverRead
import fr.brinelia.api.models.PantryItemRead
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import org.jetbrains.compose.resources.painterResource

// Content of one animated tab page: the pantry items of the shown tab, or the leftovers
// whose French or English name matches the search query.
@Composable
private fun FridgeTabPage(
    items: List<PantryItemRead>,
    today: LocalDate,
    zone: TimeZone,
    onItemClick: (PantryItemRead) -> Unit,
    leftovers: List<LeftoverRead>,
    onLeftoverClick: (String) -> Unit,
    query: String,
    shownTab: FridgeTab,
) {
    Column {
        // This `when` covers every FridgeTab, so a new tab value needs its own branch here.
        when (shownTab) {
            FridgeTab.FRIDGE -> FridgeTabContent(itemsOf(shownTab, items), today, zone, onItemClick)
            FridgeTab.FREEZER -> FreezerContent(itemsOf(shownTab, items), today, zone, onItemClick)
            FridgeTab.CUPBOARD -> CupboardContent(itemsOf(shownTab, items), today, zone, onItemClick)
            // Leftovers are filtered here, not by itemsOf. A blank query shows every leftover.
            // Otherwise the trimmed query must appear in nameFr or nameEn, ignoring case. A null
            // nameEn never matches.
            FridgeTab.LEFTOVERS -> LeftoversContent(
                leftovers.filter { leftover ->
                    query.isBlank() ||
                        leftover.nameFr.contains(query.trim(), ignoreCase = true) ||
                        leftover.nameEn?.contains(query.trim(), ignoreCase = true) == true
                },
                today,
                zone,
                onLeftoverClick,
            )
        }
    }
}

@Composable
private fun SearchField(query: String, onQuery: (String) -> Unit) {
    val colors = MadeleineTheme.colors
    // RoundedCornerShape(50) is a percentage, so at 52dp height the corners have a 26dp radius and
    // form a pill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .clip(RoundedCornerShape(50))
            .background(colors.surface)
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painterResource(AppIcons.Search),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = colors.body,
        )
        Spacer(Modifier.width(10.dp))
        // The weight takes the row width left after the icon and spacer. The placeholder is drawn
        // first so the text field sits on top of it and takes the input.
        Box(Modifier.weight(1f)) {
            // Placeholder shown while the query is empty.
            if (query.isEmpty()) {
                // This checks isEmpty, not isBlank, so a query of only spaces hides the
                // placeholder while the filter still shows all leftovers.
                Text(texts.fridge.searchFood, color = colors.muted, style = MaterialTheme.typography.bodyLarge)
            }
            BasicTextField(
                value = query,
                onValueChange = onQuery,
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.bodyLarge.copy(color = colors.title),
                singleLine = true,
                cursorBrush = SolidColor(colors.primary),
            )
        }
    }
}
