/*
 * Runs the stores screen as a small state machine held in one MutableState of Step. The helpers
 * write to that state and the composable only draws whichever step it holds. On entry,
 * storesHostStart reads the chosen retailers and goes to Failed, to the picker, or to the location
 * search. The search moves through Locating and Searching to Results or NoPosition. In Results, a
 * store is selected and can be made the favourite ahead of the server's answer. Validating then
 * either goes on to the list, asks the drive question, or exports a cart at the store's retailer.
 */
package com.draravo.app.stores

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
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
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draravo.app.groceries.ONLINE_ORDERING
import com.draravo.app.onboarding.CheckSquare
import com.draravo.app.onboarding.OptionRow
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.LocationAsker
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SecondaryButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.rememberLocationAsker
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.texts

import fr.brinelia.api.models.NearbyStoresRead
import fr.brinelia.api.models.RetailerRead

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.painterResource

/** Loads the retailer catalogue and shows the picker with [chosen] ticked, or [Step.Failed]. */
internal fun storesHostOpenPicker(
    scope: CoroutineScope,
    state: MutableState<Step>,
    calls: StoresCalls,
    firstTime: Boolean,
    chosen: Set<String>,
) {
    // Loading is written at once, before the coroutine starts, so the spinner replaces the current
    // step straight away.
    state.value = Step.Loading
    // The load is launched rather than awaited, so this returns at once even when called from the
    // suspending storesHostStart.
    scope.launch {
        // Only a null catalogue counts as failure; an empty list still opens a picker, just one
        // with no rows.
        val all = calls.allRetailers()
        // The chosen set and firstTime are kept in the Picker step, so earlier choices appear
        // ticked and later copies of the step carry them along.
        state.value = if (all == null) Step.Failed else Step.Picker(retailerPickerOrder(all), chosen, firstTime)
    }
}

/** Asks for the phone's position, then searches the stores near it; no position gives [Step.NoPosition]. */
internal fun storesHostSearch(
    asker: LocationAsker,
    state: MutableState<Step>,
    scope: CoroutineScope,
    calls: StoresCalls,
) {
    // Locating stays on screen until the asker's callback fires, which may happen later.
    state.value = Step.Locating
    asker.ask { position ->
        if (position == null) {
            // A null position ends the flow here; the retry button on NoPosition starts over from
            // storesHostStart.
            state.value = Step.NoPosition
        } else {
            state.value = Step.Searching
            // The callback is not suspending, so the search is launched in scope and searchNearby
            // writes its own result into state.
            scope.launch { searchNearby(calls, position, state) }
        }
    }
}

/** First step: the picker when the household has chosen no retailer yet, else the search. */
private suspend fun storesHostStart(
    calls: StoresCalls, asker: LocationAsker, state: MutableState<Step>, scope: CoroutineScope,
) {
    // Every start, including a retry from Failed or NoPosition, first replaces the screen with the
    // spinner.
    state.value = Step.Loading
    val chosen = calls.chosenRetailers()
    when {
        // A null answer means the household's choice could not be read, which is not the same as
        // an empty choice.
        chosen == null -> state.value = Step.Failed
        // With nothing chosen yet, the picker opens as a first-time picker with no ticks.
        chosen.isEmpty() -> storesHostOpenPicker(scope, state, calls, true, emptySet())
        else -> storesHostSearch(asker, state, scope, calls)
    }
}

/** The results with [storeId] as the favourite, shown before the server confirms it. */
private fun withFavorite(read: NearbyStoresRead, storeId: String): NearbyStoresRead =
    read.copy(favoriteStoreId = storeId, stores = read.stores.map { it.copy(isFavorite = it.id == storeId) })

/**
 * The stores screen opened after a week is validated: the household's retailers (picked the first
 * time), the stores of those retailers near the phone, the favourite store, then on to the list —
 * or, with online ordering, a cart at the chosen store's retailer.
 *
 * @param onDone the shopper carries on to the list, with or without a store.
 * @param onMessage a short message for the snackbar.
 */
@Composable
fun StoresHost(
    calls: StoresCalls,
    onDone: () -> Unit,
    onMessage: (String) -> Unit,
    onClose: () -> Unit,
) {
    val c = MadeleineTheme.colors
    val t = texts
    val asker = rememberLocationAsker()
    val scope = rememberCoroutineScope()
    val uriHandler = LocalUriHandler.current
    // The state is remembered across recompositions and starts at Loading, matching the first
    // write storesHostStart makes.
    val state = remember { mutableStateOf<Step>(Step.Loading) }
    val wording = storesWording(t, ONLINE_ORDERING)
    // A non-null value shows the drive dialog and holds the retailer whose cart that dialog may
    // export.
    var askDrive by remember { mutableStateOf<RetailerRead?>(null) }

    // The system back gesture closes the screen the same way as the close icon.
    SystemBackHandler(onClose)
    // The effect runs once when the screen enters composition; later restarts come only from the
    // retry button.
    LaunchedEffect(Unit) { storesHostStart(calls, asker, state, scope) }

    // Creating a cart can fail in three ways: createCart returns null, cartOutcome finds nothing
    // to do, or the URL cannot be opened. All three show the same cartNotCreated message.
    fun exportCart(retailer: RetailerRead) {
        scope.launch {
            val export = calls.createCart(retailer.id)
            when (val outcome = export?.let { cartOutcome(it, retailer, t) }) {
                null -> onMessage(t.groceries.cartNotCreated)
                is CartOutcome.Open -> runCatching { uriHandler.openUri(outcome.url) }
                    .onFailure { onMessage(t.groceries.cartNotCreated) }
                is CartOutcome.Message -> onMessage(outcome.text)
            }
        }
    }

    // The whole screen scrolls as one column, so every store row is composed at once.
    Column(
        Modifier.fillMaxSize().background(c.background).statusBarsPadding().navigationBarsPadding()
            .verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                t.groceries.yourRetailers,
                Modifier.weight(1f),
                color = c.title,
                style = MaterialTheme.typography.headlineSmall.copy(fontSize = 26.sp, fontWeight = FontWeight.ExtraBold),
            )
            Icon(
                painterResource(AppIcons.close), t.groceries.close,
                Modifier.roundButton(onClose).size(40.dp).clip(CircleShape).padding(10.dp), tint = c.title,
            )
        }
        // Reading state.value here means each write by a helper redraws the screen with the new
        // step.
        when (val step = state.value) {
            Step.Loading, Step.Locating, Step.Searching -> Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(Modifier.size(24.dp), color = c.primary)
                Spacer(Modifier.width(12.dp))
                // Any waiting step other than Locating or Searching, which here means Loading,
                // shows the generic loading text.
                val wait = when (step) {
                    Step.Locating -> StoresWait.LOCATING
                    Step.Searching -> StoresWait.SEARCHING
                    else -> StoresWait.LOADING
                }
                Text(waitingText(wait, t), color = c.body)
            }
            is Step.Picker -> {
                Text(t.groceries.chooseRetailer, color = c.title, style = MaterialTheme.typography.titleMedium)
                Text(t.groceries.whereDoYouShop, color = c.body)
                for (retailer in step.retailers) {
                    // Each tap copies the current Picker step with a toggled chosen set, so the
                    // retailers list and firstTime are kept.
                    OptionRow(
                        label = retailer.name,
                        selected = retailer.id in step.chosen,
                        onClick = { state.value = step.copy(chosen = toggleRetailer(step.chosen, retailer.id)) },
                        height = 64.dp,
                        leading = { Badge(retailer, 36) },
                        subtitle = retailerServicesText(retailer, t),
                        trailing = { CheckSquare(retailer.id in step.chosen) },
                    )
                }
                // The hint and the button's enabled flag use the same check, so the hint shows
                // exactly while validating is blocked.
                if (!canSaveRetailers(step.chosen)) Text(t.groceries.chooseOneRetailer, color = c.muted)
                // The step is handed over as it stood when tapped; asker and scope let the save go
                // straight on into the search.
                PrimaryButton(
                    t.groceries.validate,
                    { scope.launch { saveRetailersAndSearch(calls, step, onMessage, t, asker, state, scope) } },
                    Modifier.fillMaxWidth(),
                    enabled = canSaveRetailers(step.chosen),
                )
            }
            is Step.Results -> {
                val found = step.found
                Text(storesTitle(found.stores.size, t), color = c.title, style = MaterialTheme.typography.titleMedium)
                Text(wording.selectSubtitle, color = c.body)
                if (found.stores.isEmpty()) {
                    // With no stores, retailersChosen decides between 'none nearby' and asking
                    // where the household shops.
                    Text(if (found.retailersChosen) t.groceries.noStoreNearby else t.groceries.whereDoYouShop, color = c.body)
                } else if (found.favoriteStoreId != null) {
                    // favoriteSubtitle may give null, in which case no line is shown.
                    favoriteSubtitle(found, t)?.let { Text(it, color = c.primary) }
                }
                for (store in found.stores) {
                    OptionRow(
                        label = store.name,
                        selected = store.id == step.selectedId,
                        onClick = { state.value = step.copy(selectedId = store.id) },
                        height = 72.dp,
                        leading = { Badge(store.retailer, 40) },
                        subtitle = listOfNotNull(distanceLabel(store.distanceKm, step.precise, t), storeAddress(store))
                            .joinToString(" · "),
                        trailing = {
                            // The heart sets the favourite; the current favourite is only shown.
                            Icon(
                                painterResource(if (store.isFavorite) AppIcons.heartFilled else AppIcons.heart),
                                t.groceries.favourite,
                                Modifier.roundButton({
                                    // Tapping the heart of the current favourite does nothing, so
                                    // a favourite can only be moved, never cleared here.
                                    if (!store.isFavorite) {
                                        // The new favourite is shown before the server answers;
                                        // the selected store is not changed by this.
                                        state.value = step.copy(found = withFavorite(found, store.id))
                                        // The results from before the change are passed along. For
                                        // example, moving the favourite from store A to B shows B
                                        // at once, and A again if the call fails.
                                        scope.launch { setFavoriteAndRevert(calls, store.id, onMessage, t, state, found) }
                                    }
                                }).size(36.dp).clip(CircleShape).padding(8.dp),
                                tint = c.primary,
                            )
                        },
                    )
                }
                // This is null when selectedId matches no listed store, for example before any row
                // is tapped.
                val selected = found.stores.firstOrNull { it.id == step.selectedId }
                SecondaryButton(t.groceries.editMyRetailers, { scope.launch { openPickerFromRetailers(scope, state, calls) } }, Modifier.fillMaxWidth())
                // There are three outcomes when done is tapped. If wording.compared is false or no
                // store is selected, the shopper goes straight on. A retailer needing the drive
                // question opens the dialog. Any other retailer gets a cart export, and onDone is
                // not called.
                PrimaryButton(wording.done, {
                    val retailer = selected?.retailer
                    when {
                        !wording.compared || retailer == null -> onDone()
                        nextAfterStore(retailer, ONLINE_ORDERING) == StoreNext.DRIVE_QUESTION -> askDrive = retailer
                        else -> exportCart(retailer)
                    }
                }, Modifier.fillMaxWidth())
            }
            Step.NoPosition, Step.Failed -> {
                // NoPosition and Failed share this layout and differ only in their message.
                Text(if (step == Step.NoPosition) t.groceries.needLocation else t.groceries.storesNotLoaded, color = c.body)
                // Retry reruns the whole start, so the chosen retailers are read again rather than
                // reusing the old search.
                PrimaryButton(t.retry, { scope.launch { storesHostStart(calls, asker, state, scope) } }, Modifier.fillMaxWidth())
            }
        }
        // Going on without a store is offered on every step except Results, including the picker
        // and the waiting steps.
        if (state.value !is Step.Results) {
            TextButton(onDone, Modifier.fillMaxWidth()) { Text(wording.alone, color = c.primary) }
        }
    }

    // The dialog sits over the whole screen. Both buttons clear askDrive before acting, and
    // tapping outside only closes it, without calling onDone or exporting a cart.
    askDrive?.let { retailer ->
        AlertDialog(
            onDismissRequest = { askDrive = null },
            title = { Text(t.groceries.howToShop) },
            text = { Text(t.groceries.chooseBestOption) },
            confirmButton = { TextButton({ askDrive = null; exportCart(retailer) }) { Text(t.groceries.orderDrive) } },
            dismissButton = { TextButton({ askDrive = null; onDone() }) { Text(t.groceries.shopInStore) } },
        )
    }
}
