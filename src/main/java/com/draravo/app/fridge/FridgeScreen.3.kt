package com.draravo.app.fridge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.onboarding.choice
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.raised
import com.draravo.app.ui.stillTap
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.PantryItemRead
import fr.brinelia.api.models.PantryItemUpdate
import fr.brinelia.api.models.PantryStorage
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

/**
 * Bottom sheet for one pantry item: edits its quantity, expiry and place, and records how it leaves.
 * The save button shows only when the edits produce an update.
 */
@Composable
private fun ItemSheet(
        read: PantryItemRead,
        date: LocalDate,
        zone: TimeZone,
        onDismiss: () -> Unit,
        onSave: (PantryItemUpdate) -> Unit,
        onMove: (PantryStorage) -> Unit,
        onChoice: (LeaveChoice) -> Unit,
) {
    val colors = MadeleineTheme.colors
    val texts = texts
    // Edits are keyed only on the item id. A fresh read of the same item with new values keeps the
    // local edits, and a different item starts over from its own values.
    var quantity by remember(read.id) { mutableStateOf(read.quantity) }
    // The expiry is held as a date resolved in the given zone, so the steps below move whole days.
    var expiry by remember(read.id) { mutableStateOf(expiryOf(read, zone)) }
    // Recomputed on every recomposition from the local edits. A null result hides the save button.
    val update = itemUpdate(read, quantity, expiry, zone)

    // A system Back closes the sheet instead of the screen the sheet is standing on.
    SystemBackHandler(onDismiss)

    // A dimmed scrim that closes the sheet when tapped, with the sheet anchored at the bottom.
    Box(
            modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.35f)).stillTap(onDismiss),
            contentAlignment = Alignment.BottomCenter,
    ) {
        // clip comes before background so the corners are rounded. The empty stillTap absorbs taps
        // on the sheet, nav-bar inset included, so they never reach the scrim's dismiss. Padding
        // comes after verticalScroll so it scrolls with the content.
        Column(
                modifier =
                        Modifier.fillMaxWidth()
                                .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                                .background(colors.background)
                                .stillTap {}
                                .navigationBarsPadding()
                                .verticalScroll(rememberScrollState())
                                .padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IngredientPhoto(read, sizeDp = 52)
                Spacer(Modifier.width(14.dp))
                // The weight lets a long name take only the width left after the photo.
                Column(Modifier.weight(1f)) {
                    Text(
                            displayName(read, texts),
                            color = colors.title,
                            style = MaterialTheme.typography.titleMedium.copy(fontSize = 20.sp, fontWeight = FontWeight.ExtraBold),
                    )
                    Text(
                            placeLabel(read.storage, texts),
                            color = colors.body,
                            style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            Spacer(Modifier.height(18.dp))

            EditRow(
                    texts.fridge.itemQuantity,
                    quantityShown(read, quantity, texts),
                    onPrevious = { quantity = stepQuantityDown(read, quantity) },
                    onNext = { quantity = stepQuantityUp(read, quantity) },
            )
            Spacer(Modifier.height(10.dp))
            EditRow(
                    texts.fridge.itemExpires,
                    expiryLabel(expiry, date),
                    onPrevious = { expiry = stepExpiryBack(expiry, date) },
                    onNext = { expiry = stepExpiryForward(expiry, date) },
            )

            Spacer(Modifier.height(14.dp))
            Text(texts.fridge.itemPlace, color = colors.body, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold))
            Spacer(Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The order of this list is the order the chips are shown.
                for (storage in listOf(PantryStorage.fridge, PantryStorage.freezer, PantryStorage.cupboard)) {
                    // Selection follows read.storage, not local state, so it changes only once the
                    // caller passes an updated item.
                    val selected = storage == read.storage
                    // A move is sent at once through onMove and is not part of the saved update.
                    // Tapping the current place does nothing.
                    Box(
                            modifier =
                                    Modifier.weight(1f).choice(selected, RoundedCornerShape(50)) { if (!selected) onMove(storage) }.height(44.dp),
                            contentAlignment = Alignment.Center,
                    ) {
                        Text(
                                placeLabel(storage, texts),
                                color = colors.title,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.ExtraBold),
                        )
                    }
                }
            }

            // onSave gets the update built in this composition, matching what the edit rows show.
            if (update != null) {
                Spacer(Modifier.height(14.dp))
                PrimaryButton(
                        text = texts.fridge.saveChanges,
                        onClick = { onSave(update) },
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                )
            }

            Spacer(Modifier.height(22.dp))
            Text(texts.fridge.itemGone, color = colors.body, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold))
            Spacer(Modifier.height(8.dp))
            // Each choice is reported straight away, with no confirmation step in this sheet.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                PrimaryButton(
                        text = label(LeaveChoice.EATEN, texts),
                        onClick = { onChoice(LeaveChoice.EATEN) },
                        modifier = Modifier.weight(1f).height(52.dp),
                )
                // Styled by hand instead of with PrimaryButton. The tap handler is carried by
                // raised, before clip and background.
                Row(
                        modifier =
                                Modifier.weight(1f)
                                        .raised(RoundedCornerShape(50), edge = edgeOf(colors.secondary)) { onChoice(LeaveChoice.THROWN) }
                                        .height(52.dp)
                                        .clip(RoundedCornerShape(50))
                                        .background(colors.secondary),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                            label(LeaveChoice.THROWN, texts),
                            color = colors.title,
                            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                    )
                }
            }
            Spacer(Modifier.height(6.dp))
            // This is a separate outcome from THROWN. tappable comes before padding, so the padded
            // strip is the tap target.
            Text(
                    text = texts.fridge.removeMistake,
                    modifier = Modifier.fillMaxWidth().tappable { onChoice(LeaveChoice.REMOVED) }.padding(vertical = 12.dp),
                    color = colors.alert,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
            )
            // Cancel, Back and the scrim all call onDismiss, which leaves any unsaved edits
            // unsent.
            Text(
                    text = texts.cancel,
                    modifier = Modifier.fillMaxWidth().tappable(onDismiss).padding(vertical = 10.dp),
                    color = colors.body,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
            )
        }
    }
}
