/*
 * Renders the onboarding step where the user picks kitchen utensils. StepUtensils wraps the picker
 * in the onboarding frame and shows a running mascot while the reference list is null.
 * UtensilsPicker lays out tiles built by utensilTiles in rows of two, then adds a toggle that
 * reveals chips for the items returned by otherUtensils. Every change leaves through onChange as a
 * new UtensilsChoice produced by the choice's own toggle methods, so the picker keeps no selection
 * state of its own. UtensilCard draws one tile with its icon and label, and adds a check mark when
 * the tile is selected.
 */
package com.draravo.app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draravo.app.i18n.name
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcon
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.texts
import com.draravo.app.ui.tappable

import fr.brinelia.api.models.ReferenceItemRead

import org.jetbrains.compose.resources.DrawableResource

// Utensil key → icon; unknown keys fall back to the generic cook icon.
private fun tileIcon(key: String): DrawableResource = when (key) {
    "poele" -> AppIcons.pan
    "robot" -> AppIcons.foodProcessor
    "four" -> AppIcons.oven
    "air-fryer" -> AppIcons.airFryer
    "faitout" -> AppIcons.stockpot
    "cocotte" -> AppIcons.cocotte
    "casserole" -> AppIcons.saucepan
    "cuiseur-vapeur" -> AppIcons.steamer
    "mixeur-blender" -> AppIcons.blender
    "micro-ondes" -> AppIcons.microwave
    else -> AppIcons.cook
}

@Composable
fun StepUtensils(
    choice: UtensilsChoice,
    onChange: (UtensilsChoice) -> Unit,
    items: List<ReferenceItemRead>?,
    onBack: () -> Unit,
    onContinue: () -> Unit,
) {
    val t = texts.onboarding

    OnboardingFrame(
        step = OnboardingSteps.UTENSILS, title = t.utensilsTitle, subtitle = t.utensilsSubtitle,
        onBack = onBack, onContinue = onContinue,
    ) {
        // A null list shows the mascot placeholder instead of the picker. An empty list still
        // reaches UtensilsPicker, which then draws no tiles.
        if (items == null) {
            Mascot(MascotState.RUNNING, Modifier.fillMaxWidth().height(80.dp))
        } else {
            UtensilsPicker(choice, items, onChange)
        }
    }
}

/** Two-column tile grid + “see more” extras chips. */
@Composable
fun UtensilsPicker(
    choice: UtensilsChoice,
    items: List<ReferenceItemRead>,
    onChange: (UtensilsChoice) -> Unit,
    enabled: Boolean = true,
) {
    val colors = MadeleineTheme.colors

    // `enabled` locks the picker's choices without dimming it.
    fun pick(next: UtensilsChoice) {
        if (enabled) onChange(next)
    }

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Tiles are grouped in pairs, so five tiles give rows of 2, 2 and 1. Each card has weight
        // 1f, so the two cards in a row share its width equally.
        for (row in utensilTiles(items, texts).chunked(2)) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                for (tile in row) {
                    UtensilCard(
                        tile = tile,
                        selected = choice.isSelected(tile),
                        onClick = { pick(choice.toggle(tile)) },
                        modifier = Modifier.weight(1f),
                    )
                }
                // A lone last tile gets a weighted spacer beside it, so it keeps half the row
                // width instead of stretching across the full row.
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }

    val extras = otherUtensils(items)
    // Returning early skips the spacer, the toggle and the chips when there are no extra utensils.
    if (extras.isEmpty()) return

    Spacer(Modifier.height(18.dp))
    // The show/hide toggle calls onChange directly rather than pick. Because of this, the extras
    // can still be expanded or collapsed when enabled is false; only the selections themselves are
    // locked.
    Text(
        text = (if (choice.showMore) "−  " else "+  ") +
            texts.onboarding.let { if (choice.showMore) it.seeLessUtensils else it.seeMoreUtensils },
        modifier = Modifier
            .fillMaxWidth()
            .tappable { onChange(choice.toggleShowMore()) }
            .padding(vertical = 6.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge.copy(
            fontWeight = FontWeight.ExtraBold,
            fontSize = 15.sp,
        ),
        color = colors.primary,
    )

    if (choice.showMore) {
        Spacer(Modifier.height(12.dp))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            for (item in extras) {
                // Extra selections are tracked by code, so an item without a code has nothing to
                // toggle and is skipped.
                val code = item.code ?: continue
                val picked = choice.hasCode(code)
                Text(
                    text = texts.name(item.nameFr, item.nameEn),
                    modifier = Modifier
                        .choice(picked, RoundedCornerShape(50)) { pick(choice.toggleCode(code)) }
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 13.sp,
                    ),
                    color = colors.title,
                )
            }
        }
    }
}

/**
 * Draws one selectable tile. The choice modifier carries the selected styling and the click
 * handler, and the 84dp height keeps every card in the grid the same size.
 */
@Composable
private fun UtensilCard(
    tile: UtensilTile,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = MadeleineTheme.colors
    Box(
        modifier = modifier
            .choice(selected, RoundedCornerShape(22.dp), onClick)
            .height(84.dp)
            .padding(8.dp),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AppIcon(tileIcon(tile.key), colors.title, Modifier.size(40.dp))
            Spacer(Modifier.height(6.dp))
            // maxLines = 1 stops a long label from wrapping inside the fixed card height.
            Text(
                text = tile.label,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                color = colors.title,
                maxLines = 1,
            )
        }
        // The check mark is aligned to the top-end corner of the Box, so it overlays the centred
        // icon and label instead of shifting them.
        if (selected) {
            Box(Modifier.align(Alignment.TopEnd)) { CheckCircle(true) }
        }
    }
}
