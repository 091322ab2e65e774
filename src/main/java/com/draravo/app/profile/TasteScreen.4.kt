package com.draravo.app.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.onboarding.banChipLabel
import com.draravo.app.onboarding.bannedItemsAfter
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.ui.texts
import fr.brinelia.api.models.CuisineRead
import fr.brinelia.api.models.MemberPreferencesRead

/**
 * Liked foods, disliked foods and favourite cuisines, each shown as removable chips
 * followed by an add chip that opens the matching sheet.
 */
@Composable
internal fun TasteContent(
    strings: Strings,
    palette: MadeleinePalette,
    tp: MemberPreferencesRead,
    onChange: (TasteChange) -> Unit,
    onOpenSheet: (TasteSheet) -> Unit,
    allCuisines: List<CuisineRead>,
) {
    PrefTitle(strings.likedFoods)
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // orEmpty treats a missing list as no liked foods. The removal lambdas below read this
        // same list.
        val likedList = tp.likedIngredients.orEmpty()
        likedList.forEach { ing ->
            Chip(
                capital(name(texts, ing.nameFr, ing.nameEn)),
                palette.secondary,
            ) {
                // Sends the whole remaining id list, not a delta. List.minus drops only the first
                // occurrence, so a duplicated id would leave one copy behind.
                onChange(
                    TasteChange.Liked(
                        likedList.map { it.ingredientId }
                            .minus(ing.ingredientId),
                    ),
                )
            }
        }
        AddChip({ onOpenSheet(TasteSheet.LIKED) })
    }
    Spacer(Modifier.height(18.dp))
    PrefTitle(strings.dislikedFoods)
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        tp.bannedIngredients.forEach { ing ->
            val raw = name(texts, ing.nameFr, ing.nameEn)
            // A null wholeGroup counts as false.
            val label = banChipLabel(raw, ing.wholeGroup == true, ing.groupSize, strings)
            Chip(label, palette.accentSoft) {
                // Removal goes through bannedItemsAfter with the full current list, unlike the
                // liked row, which rebuilds the ids here.
                onChange(
                    TasteChange.Banned(
                        bannedItemsAfter(tp.bannedIngredients, remove = ing.ingredientId),
                    ),
                )
            }
        }
        // Banned families share the disliked row and its add chip, but they are reported as a
        // separate Families change carrying codes, not ingredient ids.
        val familiesList = tp.bannedFamilies.orEmpty()
        familiesList.forEach { fam ->
            Chip(name(texts, fam.labelFr, fam.labelEn), palette.accentSoft) {
                onChange(
                    TasteChange.Families(
                        familiesList.map { it.code }
                            .minus(fam.code),
                    ),
                )
            }
        }
        AddChip({ onOpenSheet(TasteSheet.DISLIKED) })
    }
    Text(
        strings.dislikedNote,
        color = palette.body,
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(18.dp))
    PrefTitle(strings.favouriteCuisines)
    // Ids of the cuisines already chosen. Both the chips and each tap's new selection are derived
    // from this set.
    val selected = tp.cuisines.map { it.cuisineId }.toSet()
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        cuisineChips(selected, allCuisines).forEach { tile ->
            Chip(tile.label, palette.secondary) {
                onChange(TasteChange.Cuisines(withCuisineTile(selected, tile, false)))
            }
        }
        AddChip({ onOpenSheet(TasteSheet.CUISINES) })
    }
    Spacer(Modifier.height(12.dp))
    PrefNote(strings.chipsNote)
}
