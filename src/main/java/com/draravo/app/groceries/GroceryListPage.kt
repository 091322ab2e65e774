/*
 * Shows the Groceries list tab and its two dialogs. GroceryListPage picks one of three states, and
 * only when a list id exists does it build GroceryList around the sync for that id. GroceryList
 * reads everything it draws from the sync's list, offline and failed flags on each recomposition.
 * It refreshes once per sync, keeps retrying while shown, and hands the sync to onLeave through a
 * disposable when the page goes away. Each tap launches a change call in the composition's
 * coroutine scope, with onError passed along. QuantityDialog edits one row's amount, and
 * AlreadyHadDialog lists the lines to stock.
 */
package com.draravo.app.groceries

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SmallPillButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.painterResource

/**
 * The list page of the Groceries tab: nothing until the lookup has settled ([searched]), a
 * prompt when no week is validated ([listId] null), else the list kept by [sync] for that id.
 */
@Composable
fun GroceryListPage(
    listId: String?,
    searched: Boolean,
    sync: (String) -> GroceryListSync,
    onShop: (String) -> Unit,
    onChooseStore: (String) -> Unit,
    onError: (String) -> Unit,
    onLeave: (GroceryListSync) -> Unit,
) {
    // The searched check comes first, so a null listId seen before the lookup settles shows a
    // spinner rather than the validate-a-week prompt.
    when {
        !searched -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        listId == null -> Text(texts.home.validateWeekForList, Modifier.padding(16.dp), color = MadeleineTheme.colors.body)
        else -> GroceryList(sync(listId), onShop, onChooseStore, onError, onLeave)
    }
}

/**
 * One grocery list: aisles to fold, quantities to change, lines the household already has (they
 * go to the fridge when the page is left, see [onLeave]), the basket, and the way into the shop.
 * Changes go through [sync], which queues them while offline and sends them again while shown.
 */
@Composable
private fun GroceryList(
    sync: GroceryListSync,
    onShop: (String) -> Unit,
    onChooseStore: (String) -> Unit,
    onError: (String) -> Unit,
    onLeave: (GroceryListSync) -> Unit,
) {
    val c = MadeleineTheme.colors
    val t = texts
    val g = t.groceries
    val scope = rememberCoroutineScope()
    // Holds the aisle codes of collapsed blocks; keying on sync starts each list with every aisle
    // open.
    var folded by remember(sync) { mutableStateOf(emptySet<String>()) }
    // Not keyed on sync, so the basket's open state carries over when the list changes.
    var cartOpen by remember { mutableStateOf(false) }
    // A non-null row opens QuantityDialog at the bottom of this function; it is only set for rows
    // that have an amount.
    var editing by remember { mutableStateOf<GroceryRow?>(null) }
    // The disposable reads this State when it fires, so it calls the latest onLeave rather than
    // the one captured when the effect started.
    val leave = rememberUpdatedState(onLeave)

    // Runs once when the list enters composition and again whenever a different sync is passed.
    LaunchedEffect(sync) { sync.refresh() }
    RetryWhileShown(sync)
    // Keyed on sync, so its dispose runs both when the page leaves and when the sync is swapped,
    // each time for the sync it was started with.
    DisposableEffect(sync) { GroceriesHostDisposable(sync, leave) }

    // Null means the list has not loaded yet or the last refresh failed; sync.failed tells the two
    // apart.
    val list = sync.list
    if (list == null) {
        Column(Modifier.padding(16.dp)) {
            if (sync.failed) {
                Text(g.listNotLoaded, color = c.body)
                // The retry launches in the page's scope, so it is cancelled if the page leaves
                // before it ends.
                TextButton({ scope.launch { sync.refresh() } }) { Text(t.retry) }
            } else {
                CircularProgressIndicator()
            }
        }
        // Returns early so nothing below reads a null list; the quantity dialog is also skipped
        // until a list exists.
        return
    }
    // Both groupings are derived afresh from the list on every recomposition, so a change the sync
    // applies shows at once.
    val blocks = aisleBlocks(list, t)
    val had = alreadyHaveRows(list, t)
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (sync.offline) Text(g.offlineBanner, Modifier.clip(RoundedCornerShape(12.dp)).background(c.accentSoft).padding(10.dp), color = c.title)
        Text(grocerySummary(list, t), color = c.title, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold))
        // A finished list swaps the intro for the finished title, an optional summary line and a
        // note about next week.
        if (isFinished(list)) {
            Text(finishedTitle(t), color = c.success, style = MaterialTheme.typography.titleMedium)
            finishedLine(list, t)?.let { Text(it, color = c.body) }
            Text(g.nextListWithNextWeek, color = c.body)
        } else {
            Text(g.listIntro, color = c.body)
        }
        if (showsShoppingButtons(list)) {
            // The button order comes from shoppingButtons; CHOOSE_STORE and ORDER_ONLINE both lead
            // to onChooseStore with the same list id.
            for (button in shoppingButtons(afterValidation = false)) {
                when (button) {
                    ShoppingButton.STORE_MODE -> PrimaryButton(g.storeMode, { onShop(sync.listId) }, Modifier.fillMaxWidth())
                    ShoppingButton.CHOOSE_STORE -> PrimaryButton(g.chooseMyStore, { onChooseStore(sync.listId) }, Modifier.fillMaxWidth())
                    ShoppingButton.ORDER_ONLINE -> PrimaryButton(g.orderOnline, { onChooseStore(sync.listId) }, Modifier.fillMaxWidth())
                }
            }
        }
        // A finished list skips this message; when every line was marked as already had, the
        // fridge-has-all wording is shown instead of nothing-to-buy.
        if (blocks.isEmpty() && !isFinished(list)) {
            Text(if (had.isNotEmpty()) g.emptyListFridgeHasAll else g.nothingToBuy, color = c.body)
        }
        if (blocks.isNotEmpty()) {
            // If every aisle is already folded, the link unfolds all by clearing the set;
            // otherwise it folds every block at once.
            val all = allFolded(blocks, folded)
            Text(
                if (all) g.unfoldAll else g.foldAll,
                Modifier.tappable { folded = if (all) emptySet() else foldAll(blocks) },
                color = c.primary,
            )
        }
        for (block in blocks) {
            val (icon, tile) = aisleLook(block.code)
            Row(
                Modifier.fillMaxWidth().tappable { folded = toggleFolded(folded, block.code) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(Modifier.size(36.dp).clip(RoundedCornerShape(10.dp)).background(tile), contentAlignment = Alignment.Center) {
                    // The image has no description because the aisle name is written right beside
                    // it.
                    Image(painterResource(icon), null, Modifier.size(24.dp))
                }
                Spacer(Modifier.width(10.dp))
                Text(block.name, Modifier.weight(1f), color = c.title, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold))
                Text(block.countLabel, color = c.muted)
            }
            // A folded aisle keeps its header and count but hides its rows.
            if (block.code !in folded) {
                for (row in block.rows) {
                    Row(
                        Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(c.surface).padding(horizontal = 12.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(row.name, Modifier.weight(1f), color = c.title)
                        // The quantity text is only a working button when the row has an amount;
                        // rows without one ignore the tap.
                        Text(
                            row.quantity,
                            Modifier.padding(horizontal = 8.dp)
                                .semantics { contentDescription = "${g.changeQuantity} ${row.name}" }
                                .tappable { if (row.amount != null) editing = row },
                            color = c.primary,
                        )
                        // True moves the line into the already-have section; the put-back button
                        // below calls the same function with false.
                        TextButton({ scope.launch { removeItemChange(sync, row.id, true, onError) } }) { Text(g.alreadyHave) }
                    }
                }
            }
        }
        if (had.isNotEmpty()) {
            Text(g.alreadyHaveSection(had.size), color = c.title, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold))
            for (row in had) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(row.name, Modifier.weight(1f), color = c.muted)
                    TextButton({ scope.launch { removeItemChange(sync, row.id, false, onError) } }) { Text(g.putBack) }
                }
            }
        }
        // The basket is shown only when showsCart allows it, and its pill toggles the list of
        // bought rows.
        if (showsCart(list)) {
            val cart = cartRows(list, t)
            SmallPillButton(cartLabel(cart.size, t), { cartOpen = !cartOpen })
            if (cartOpen) {
                for (row in cart) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(row.name, Modifier.weight(1f), color = c.title)
                        // Unticking sends a bought-item change for that row through the sync.
                        TextButton({ scope.launch { boughtItemChange(sync, row.id, onError) } }) { Text(g.untick(row.name)) }
                    }
                }
            }
        }
        Spacer(Modifier.padding(bottom = 24.dp))
    }

    // Saving clears editing before launching the change, so the dialog closes without waiting on
    // the sync; the 1.0 fallback is only reached if a row without an amount is set.
    editing?.let { row ->
        QuantityDialog(row.amount ?: 1.0, row.unit, onDismiss = { editing = null }) { quantity ->
            editing = null
            scope.launch { quantityItemChange(sync, row.id, quantity, onError) }
        }
    }
}

/** Changing a quantity of [unit]: a step down, the typed amount with its unit, a step up. */
@Composable
internal fun QuantityDialog(amount: Double, unit: String?, onDismiss: () -> Unit, onSave: (Double) -> Unit) {
    val t = texts
    // Keyed on amount, so the field resets to the formatted amount when a different row's amount
    // comes in, and keeps the user's typing otherwise.
    var text by remember(amount) { mutableStateOf(quantityFieldText(amount, unit, t)) }
    // Null while the typed text does not parse; the confirm button is then disabled, and the
    // steppers and unit label fall back to the original amount.
    val value = parseQuantity(text)
    fun step(up: Boolean) {
        // Steps from the typed value when it parses, else from the original amount, and rewrites
        // the field with the formatted result.
        text = quantityFieldText(stepQuantity(value ?: amount, unit, up), unit, t)
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(t.groceries.changeQuantity) },
        text = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton({ step(up = false) }) { Text("−") }
                BasicTextField(
                    text, { text = it },
                    Modifier.width(80.dp).background(MadeleineTheme.colors.surface).padding(8.dp),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                )
                // The unit label follows the typed value, so it updates as the user types.
                Text(quantityUnitLabel(value ?: amount, unit, t))
                TextButton({ step(up = true) }) { Text("+") }
            }
        },
        confirmButton = { TextButton({ value?.let(onSave) }, enabled = value != null) { Text(t.groceries.validate) } },
        dismissButton = { TextButton(onDismiss) { Text(t.cancel) } },
    )
}

/**
 * The question asked when a list is left with lines the household already has: put them in the
 * fridge ([onConfirm]) or not.
 */
@Composable
fun AlreadyHadDialog(sync: GroceryListSync, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val g = texts.groceries
    // Takes sync.list as it stands, which may still be null when the dialog opens.
    val rows = toStockRows(sync.list, texts)
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(g.alreadyHadConfirm) },
        text = { Text(g.toStockInFridge(rows.size) + "\n" + rows.joinToString(", ") { it.name }) },
        confirmButton = { TextButton(onConfirm) { Text(g.validate) } },
        dismissButton = { TextButton(onDismiss) { Text(g.dontStock) } },
    )
}
