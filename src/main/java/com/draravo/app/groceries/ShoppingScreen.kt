/*
 * Runs the in-store shopping trip for one grocery list. Rows come from the sync's list, are
 * filtered by forTrip against a snapshot of what was already bought, and are grouped into foldable
 * aisles. Each tap, quantity edit or scan goes through GroceryListSync, either as a PendingChange
 * or as a change the server has already made. Finishing may first ask for confirmation, then
 * either shows StockedDialog with freeze offers or queues the finish and leaves the screen.
 */
package com.draravo.app.groceries

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draravo.app.onboarding.CheckSquare
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts

import fr.brinelia.api.models.FinishShoppingRead
import fr.brinelia.api.models.FreezeSuggestionRead

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.painterResource

/** Flip a row's bought state, and share it through the sync. */
internal suspend fun setBought(
    sync: GroceryListSync,
    id: String,
    bought: Boolean,
    onError: (String) -> Unit,
) = sync.change(PendingChange.Bought(id, bought), onError)

/** Set a line's amount, shared like a bought flip. */
internal suspend fun setQuantity(
    sync: GroceryListSync,
    id: String,
    amount: Double,
    onError: (String) -> Unit,
) = sync.change(PendingChange.Quantity(id, amount), onError)

/** Finish shopping: show what was stocked on success, otherwise queue the finish and close. */
private suspend fun finishShopping(
    finishNow: suspend () -> FinishShoppingRead?,
    sync: GroceryListSync,
    onError: (String) -> Unit,
    onDone: (Boolean) -> Unit,
    finishing: MutableState<Boolean>,
    stocked: MutableState<FinishShoppingRead?>,
) {
    // finishNow returns null when the server finish failed, and that choice decides which branch
    // below runs.
    val stock = finishNow()
    if (stock != null) {
        // The server has already finished the list, so the sync records the finish as done rather
        // than queuing it.
        sync.serverDid(PendingChange.Finish)
        // Clearing finishing re-enables the finish button, and setting stocked makes
        // ShoppingScreen show StockedDialog, whose close calls onDone(false).
        finishing.value = false
        stocked.value = stock
    } else {
        // On failure the finish is queued through the sync, and the screen closes at once with
        // true, meaning the finish is still pending.
        sync.change(PendingChange.Finish, onError)
        onDone(true)
    }
}

/** Freeze a suggested pantry item, and mark it frozen in the sheet. */
private suspend fun freezeSuggestion(
    freeze: suspend (String) -> Boolean?,
    suggestion: FreezeSuggestionRead,
    onError: (String) -> Unit,
    errFreeze: String,
    frozen: MutableState<Set<String>>,
) {
    // Only a true result counts as frozen, so false and null both report errFreeze. Adding the id
    // to frozen replaces that suggestion's freeze button with the frozen label.
    if (freeze(suggestion.pantryItemId) == true) frozen.value += suggestion.pantryItemId
    else onError(errFreeze)
}

/**
 * In-store mode for one list: the aisles of what is left to fetch, each line ticked into the
 * basket as it goes in, the progress, and finishing the trip, which files what was bought in the
 * fridge and offers to freeze what would go off.
 *
 * @param finishNow finishes the list on the server and stocks the fridge; null when it failed.
 * @param freeze moves one pantry item to the freezer; true when it was moved.
 * @param onDone the trip is over; true when the finish is still queued (offline).
 * @param scan a scanned code ticks its line on this list ([ScannerScreen]).
 */
@Composable
fun ShoppingScreen(
    sync: GroceryListSync,
    finishNow: suspend () -> FinishShoppingRead?,
    freeze: suspend (String) -> Boolean?,
    onError: (String) -> Unit,
    onDone: (Boolean) -> Unit,
    onClose: () -> Unit,
    scan: suspend (String) -> ScanResult,
    analyse: suspend (String) -> ProductLookup,
    onOpenRecipe: (String) -> Unit,
) {
    // Theme colours and localized texts, read once for this composition.
    val c = MadeleineTheme.colors
    val t = texts
    val g = t.groceries
    val scope = rememberCoroutineScope()
    // finishing and stocked are kept as MutableState objects, not delegated vars, because
    // finishShopping receives them and writes them from its coroutine.
    val finishing = remember { mutableStateOf(false) }
    val stocked = remember { mutableStateOf<FinishShoppingRead?>(null) }
    // Keyed on sync, so switching to another list resets the snapshot and it is taken again once
    // that list loads.
    var before by remember(sync) { mutableStateOf<Set<String>?>(null) }
    // Codes of the aisles the user has collapsed.
    var folded by remember { mutableStateOf(emptySet<String>()) }
    // A non-null summary means the confirm-finish dialog is open.
    var confirm by remember { mutableStateOf<FinishSummary?>(null) }
    // The row whose quantity dialog is open, if any.
    var editing by remember { mutableStateOf<ShoppingRow?>(null) }
    var scanning by remember { mutableStateOf(false) }
    // While scanning, the scanner replaces the whole screen and the early return skips everything
    // below, including the back handler and the dialogs. Closing the scanner sets scanning to
    // false, which brings this screen back.
    if (scanning) {
        // A line the scan ticked is already ticked on the server.
        ScannerScreen(scan, { sync.serverDid(PendingChange.Bought(it, true)) }, { scanning = false }, analyse, onOpenRecipe)
        return
    }
    SystemBackHandler(onClose)
    // The list is fetched only when the sync has none yet. The effect re-runs when a different
    // sync is passed.
    LaunchedEffect(sync) { if (sync.list == null) sync.refresh() }
    RetryWhileShown(sync)

    val list = sync.list
    // What was already in the basket when the trip began stays out of this trip.
    if (list != null && before == null) before = alreadyBought(list)
    // Clears any open confirm dialog and sets finishing, which disables the finish button while
    // the call runs. On the queued path finishing is never reset, because the screen closes.
    fun finish() {
        confirm = null
        finishing.value = true
        scope.launch { finishShopping(finishNow, sync, onError, onDone, finishing, stocked) }
    }

    // The whole screen scrolls as one column, so long lists scroll together with the header and
    // the finish button.
    Column(
        Modifier.fillMaxSize().background(c.background).statusBarsPadding().navigationBarsPadding()
            .verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                g.storeMode, Modifier.weight(1f), color = c.title,
                style = MaterialTheme.typography.headlineSmall.copy(fontSize = 26.sp, fontWeight = FontWeight.ExtraBold),
            )
            Icon(
                painterResource(AppIcons.barcode), g.scanProduct,
                Modifier.roundButton({ scanning = true }).size(40.dp).clip(CircleShape).padding(10.dp), tint = c.primary,
            )
            Spacer(Modifier.width(8.dp))
            Icon(
                painterResource(AppIcons.close), g.backToList,
                Modifier.roundButton(onClose).size(40.dp).clip(CircleShape).padding(10.dp), tint = c.title,
            )
        }
        // trip stays null until the list loads. before is set in the same composition once the
        // list exists, so orEmpty only covers the type.
        val trip = list?.let { forTrip(it, before.orEmpty()) }
        if (trip == null) {
            // A failed load shows a message, otherwise a spinner. return@Column skips the
            // progress, the aisles and the finish button.
            if (sync.failed) Text(g.listNotLoaded, color = c.body) else CircularProgressIndicator()
            return@Column
        }
        if (sync.offline) Text(g.offlineBanner, color = c.title, modifier = Modifier.background(c.accentSoft).padding(10.dp))
        // The headline, fraction and encouragement are all derived from the trip rows.
        val progress = shoppingProgress(trip, t)
        Text(progress.headline, color = c.title, style = MaterialTheme.typography.titleMedium)
        LinearProgressIndicator(progress = { progress.fraction }, modifier = Modifier.fillMaxWidth(), color = c.success)
        Text(progress.encouragement, color = c.body)
        Text(g.tickAsYouGo, color = c.muted)
        // Tapping an aisle header adds its code to folded or removes it.
        for (aisle in shoppingAisles(trip, t)) {
            Row(
                Modifier.fillMaxWidth().tappable { folded = toggleFolded(folded, aisle.code) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(aisle.name, Modifier.weight(1f), color = c.title, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold))
                Text(aisle.badge, color = if (aisle.done) c.success else c.muted)
            }
            // visibleRows is told whether this aisle is folded, and it decides which rows to show.
            for (row in visibleRows(aisle, aisle.code in folded)) {
                // A tap sends the opposite of the row's current inCart, so each tap flips the
                // bought state through the sync.
                Row(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(c.surface)
                        .tappable { scope.launch { setBought(sync, row.id, !row.inCart, onError) } }
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CheckSquare(row.inCart)
                    Spacer(Modifier.width(12.dp))
                    Text(row.name, Modifier.weight(1f), color = if (row.inCart) c.muted else c.title)
                    // The quantity opens the editor only when the row has a numeric amount. Rows
                    // with text-only quantities ignore the tap.
                    Text(
                        row.quantity,
                        Modifier.semantics { contentDescription = "${g.changeQuantity} ${row.name}" }
                            .tappable { if (row.amount != null) editing = row },
                        color = c.primary,
                    )
                }
            }
        }
        // When finishSummary has no question, the finish starts at once. Otherwise the summary is
        // shown for confirmation first.
        PrimaryButton(g.finishShopping, {
            val summary = finishSummary(trip, t)
            if (summary.question == null) finish() else confirm = summary
        }, Modifier.fillMaxWidth(), enabled = !finishing.value)
    }

    // The dialog body joins whichever of bought, notBought and question are non-null, one per
    // line. Validate runs finish, which also clears confirm.
    confirm?.let { summary ->
        AlertDialog(
            onDismissRequest = { confirm = null },
            title = { Text(g.finishShopping) },
            text = { Text(listOfNotNull(summary.bought, summary.notBought, summary.question).joinToString("\n")) },
            confirmButton = { TextButton(::finish) { Text(g.validate) } },
            dismissButton = { TextButton({ confirm = null }) { Text(g.backToShopping) } },
        )
    }
    // editing is only set for rows that have an amount, so the 1.0 fallback just satisfies the
    // type. The row's unit is passed through.
    editing?.let { row ->
        QuantityDialog(row.amount ?: 1.0, row.unit, onDismiss = { editing = null }) { amount ->
            editing = null
            // The dialog is closed before the update is launched, so a slow or failing sync never
            // leaves it open.
            scope.launch { setQuantity(sync, row.id, amount, onError) }
        }
    }
    // Shown after a successful finish. Closing it ends the trip with false, because nothing is
    // left queued.
    stocked.value?.let { read -> StockedDialog(read, freeze, onError) { onDone(false) } }
}

/**
 * What a finish (or the "already had" stocking) put in the fridge, what could not go in, and the
 * products that would go off before being cooked, each with a button to freeze it.
 */
@Composable
fun StockedDialog(
    read: FinishShoppingRead,
    freeze: suspend (String) -> Boolean?,
    onError: (String) -> Unit,
    onClose: () -> Unit,
) {
    // The frozen ids are remembered per dialog instance, so they start empty each time the dialog
    // is composed anew.
    val g = texts.groceries
    val scope = rememberCoroutineScope()
    val frozen = remember { mutableStateOf(emptySet<String>()) }
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text(g.shoppingFinished) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(stockedMessage(read, texts))
                incompatibleMessage(read, texts)?.let { Text(it) }
                // The freeze header and explanation appear only when there is at least one
                // suggestion.
                if (read.freezeSuggestions.isNotEmpty()) {
                    Text(g.toFreeze, fontWeight = FontWeight.Bold)
                    Text(g.wouldExpire)
                }
                for (suggestion in read.freezeSuggestions) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(freezeLabel(suggestion, texts), Modifier.weight(1f))
                        // A frozen suggestion shows a label in place of its button.
                        if (suggestion.pantryItemId in frozen.value) {
                            Text(g.frozen, color = MadeleineTheme.colors.success)
                        } else {
                            // Each freeze runs in this dialog's scope. Success adds the id to
                            // frozen, and failure reports freezeFailed.
                            TextButton({ scope.launch { freezeSuggestion(freeze, suggestion, onError, g.freezeFailed, frozen) } }) { Text(g.freeze) }
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClose) { Text(g.ok) } },
    )
}
