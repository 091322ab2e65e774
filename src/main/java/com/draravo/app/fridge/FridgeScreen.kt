/*
 * Builds the pantry screen. FridgeHost keeps every piece of screen state in remembered
 * MutableStates and seeds the pantry, leftovers and summary from the cache of FridgeCalls. It
 * fetches them again in a LaunchedEffect keyed on a reload counter and the caller's reloadKey.
 * FridgeScreen receives only plain values and callbacks, and renders a search field, the tab row
 * and then either a loading mascot, an error line, the locked panel or an animated page for the
 * tab. Tapping an item opens ItemSheet; its save, move and leave callbacks close the sheet first
 * and then launch the request in the host's coroutine scope, and move and leave also drop the item
 * from the shown list before the request runs. The add page, the sheet and the delete-all dialog
 * sit in the same Box over the screen; the add path bumps the reload counter itself, while the
 * save, move and clear helpers are handed the counter.
 */
package com.draravo.app.fridge

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.groceries.aisleLook
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.onboarding.SegmentedChoice
import com.draravo.app.onboarding.choice
import com.draravo.app.theme.MadeleinePalette
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.CHOICE_DEPTH
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.RemotePhoto
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.raised
import com.draravo.app.ui.rememberSelectionVibration
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.stillTap
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import com.draravo.app.ui.unbreakable
import fr.brinelia.api.models.ExpiryStatus
import fr.brinelia.api.models.FridgeSummaryRead
import fr.brinelia.api.models.LeftoverRead
import fr.brinelia.api.models.PantryItemRead
import fr.brinelia.api.models.PantryItemUpdate
import fr.brinelia.api.models.PantryStorage
import fr.brinelia.api.models.ScanZone
import kotlin.math.abs
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/** Length of the fridge's slide animation, in milliseconds. */
private const val FRIDGE_SLIDE_MS: Int = 220

/** A drag past this distance counts as a swipe. */
private val FRIDGE_SWIPE: Dp = 56.dp

/**
 * Holds the fridge's state, loads it through [calls] and shows the screen together with its add
 * page, item sheet and clear dialog. The data is fetched again whenever [reloadKey] changes.
 */
@Composable
public fun FridgeHost(calls: FridgeCalls, onSoon: (String) -> Unit, modifier: Modifier = Modifier, onPhoto: (ScanZone) -> Unit = {}, reloadKey: Int = 0, onAdded: () -> Unit = {}) {
  // Read once per composition; the sheet and dialog callbacks capture this Strings value so the
  // non-composable helpers further down can build their messages from it.
  val strings = texts
  // The shown tab starts on the fridge each time FridgeHost enters the composition, since a plain
  // remember does not keep it after the host leaves.
  val tab = remember { mutableStateOf(FridgeTab.FRIDGE) }
  // One query shared by every tab: it narrows the pantry lists and the leftovers alike, and a
  // successful add clears it.
  val query = remember { mutableStateOf("") }
  // Start from what the cache already holds, so the first frame isn't empty.
  val load = remember { mutableStateOf(calls.cachedPantry()) }
  // A null from either the cached or the fetched leftovers becomes an empty list, so the leftovers
  // tab always has a list to filter.
  val leftovers = remember { mutableStateOf(calls.cachedLeftovers() ?: emptyList()) }
  // Stays null until the cache or a Locked fetch supplies a summary; the locked panel then shows
  // its generic text instead of lockedMessage.
  val summary = remember { mutableStateOf(calls.cachedSummary()) }
  // Bumped after a change to fetch the data again.
  val refresh = remember { mutableStateOf(0) }
  // Holds the item as it was when tapped, so the sheet works on that snapshot; a reload while the
  // sheet is open does not change what the sheet shows.
  val opened = remember { mutableStateOf<PantryItemRead?>(null) }
  // Only set to true through onClear, which the host leaves null when calls.clear is null, so
  // without a clear call the dialog never opens.
  val confirmClear = remember { mutableStateOf(false) }
  /** The tab the add page opens on, or null while it is closed. */
  val adding = remember { mutableStateOf<FridgeTab?>(null) }
  // Bound to the host's place in the composition: requests launched from the sheet or the dialog
  // are cancelled if FridgeHost leaves the composition before they finish.
  val scope = rememberCoroutineScope()
  // Restarts whenever the reload counter or reloadKey changes, and Compose cancels the run still
  // in flight. Example: if the counter goes from 2 to 3 while round 2 is still waiting on
  // calls.pantry(), round 2 never writes its result and round 3 fetches afresh.
  LaunchedEffect(readCount(refresh), reloadKey) {
    val next = calls.pantry()
    // The pantry result replaces the cached one before the follow-up fetch, so the lists update
    // without waiting for the leftovers or the summary.
    setLoad(load, next)
    // Leftovers are fetched only after an Items result and the summary only after Locked; on
    // Failed both keep whatever the cache or an earlier fetch gave them.
    when (next) {
      is FridgeLoad.Items -> leftovers.value = calls.leftovers() ?: emptyList()
      FridgeLoad.Locked -> summary.value = calls.summary()
      FridgeLoad.Failed -> Unit
    }
  }
  // The local day, read on every composition.
  val zone = TimeZone.currentSystemDefault()
  // todayIn uses the zone just read, so the day follows the device's zone; every date label below
  // is computed against this day and this zone.
  val today = Clock.System.todayIn(zone)
  Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
    // FridgeScreen gets values rather than states, so only this host changes them; each callback
    // routes back through one of the setters below.
    FridgeScreen(
      tab = readTab(tab),
      query = readText(query),
      load = readLoad(load),
      leftovers = readLeftovers(leftovers),
      summary = readSummary(summary),
      today = today,
      zone = zone,
      onTab = { setTab(tab, it) },
      onQuery = { setText(query, it) },
      onSoon = onSoon,
      onItem = { setPantryItem(opened, it) },
      onClear = calls.clear?.let { { setFlag(confirmClear, true) } },
      onPhoto = onPhoto,
      onAdd = { setSelectedTab(adding, it) },
      modifier = Modifier,
    )
    // After a successful add the page closes, the tab of the place the food went to shows with
    // the search cleared, and the data is fetched again.
    readCurrentTab(adding)?.let { start ->
      FridgeAddPage(tab = start, search = calls.search, add = calls.add, onClose = { setSelectedTab(adding, null) }, onAdded = { message, storage -> onStorageChosen(onSoon, onAdded, adding, tab, query, refresh, message, storage) }, onSay = onSoon)
    }
    // Drawn after FridgeScreen and the add page in the same Box, so the sheet's scrim covers both.
    readPantryItem(opened)?.let { read ->
      ItemSheet(
        read = read,
        date = today,
        zone = zone,
        onDismiss = { setPantryItem(opened, null) },
        onSave = { onItemUpdate(scope, opened, calls, read, onSoon, strings, refresh, it) },
        onMove = { onItemMoved(scope, opened, load, read, calls, onSoon, strings, refresh, it) },
        onChoice = { onItemLeave(scope, opened, load, read, calls, onSoon, strings, it) },
      )
    }
    // Only the confirm button starts the clear; dismissing, tapping outside or cancel just resets
    // the flag.
    if (readFlag(confirmClear)) {
      AlertDialog(
        onDismissRequest = { setFlag(confirmClear, false) },
        title = { Text(strings.fridge.deleteAllTitle) },
        text = { Text(strings.fridge.deleteAllText) },
        confirmButton = {
          TextButton(
            onClick = { onClearConfirmed(scope, confirmClear, calls, onSoon, strings, refresh) },
          ) { Text(strings.fridge.deleteAll, color = MadeleineTheme.colors.alert) }
        },
        dismissButton = { TextButton(onClick = { setFlag(confirmClear, false) }) { Text(strings.cancel) } },
      )
    }
  }
}

/**
 * These read helpers return a state's current value; called during composition they still record
 * the read, so FridgeHost recomposes when the state changes, just as if .value were read inline.
 */
private fun readTab(state: MutableState<FridgeTab>): FridgeTab = state.value

private fun readText(state: MutableState<String>): String = state.value

private fun readLoad(state: MutableState<FridgeLoad?>): FridgeLoad? = state.value

/** Shows [load] in place of the current pantry load. */
private fun setLoad(state: MutableState<FridgeLoad?>, load: FridgeLoad) { state.value = load }

private fun readLeftovers(state: MutableState<List<LeftoverRead>>): List<LeftoverRead> = state.value

private fun readSummary(state: MutableState<FridgeSummaryRead?>): FridgeSummaryRead? = state.value

/**
 * Paired with setCount to bump a counter by reading its value and writing that value plus one,
 * which gives the LaunchedEffect keyed on it a new key.
 */
internal fun readCount(state: MutableState<Int>): Int = state.value

internal fun setCount(
    state: MutableState<Int>,
    count: Int,
) { state.value = count }

private fun readPantryItem(state: MutableState<PantryItemRead?>): PantryItemRead? = state.value

private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

private fun setFlag(
    state: MutableState<Boolean>,
    flag: Boolean,
) { state.value = flag }

private fun readCurrentTab(state: MutableState<FridgeTab?>): FridgeTab? = state.value

/** Opens the add page on [tab], or closes it with null. */
private fun setSelectedTab(state: MutableState<FridgeTab?>, tab: FridgeTab?) { state.value = tab }

/** Shows [tab]. */
private fun setTab(state: MutableState<FridgeTab>, tab: FridgeTab) { state.value = tab }

/** Puts [text] in the search box. */
private fun setText(state: MutableState<String>, text: String) { state.value = text }

/** Opens the item sheet on [item], or closes it with null. */
private fun setPantryItem(state: MutableState<PantryItemRead?>, item: PantryItemRead?) { state.value = item }

/**
 * Runs in a fixed order: the page is closed, the tab is switched, the search is cleared and the
 * counter is bumped before onMessage and onAdded run, so both outside callbacks are called after
 * the screen state is already updated.
 */
private fun onStorageChosen(
    onMessage: (String) -> Unit,
    onAdded: () -> Unit,
    selectorTab: MutableState<FridgeTab?>,
    state: MutableState<FridgeTab>,
    input: MutableState<String>,
    bump: MutableState<Int>,
    message: String,
    storage: PantryStorage,
) {
    setSelectedTab(selectorTab, null)
    // Switch to the tab that shows the chosen storage, if there is one.
    FridgeTab.entries
        .firstOrNull { it.storage == storage }
        ?.let { setTab(state, it) }
    // With the query cleared, the old search no longer narrows the tab the new food lands on.
    setText(input, "")
    // Example: a counter at 4 becomes 5, a new key for the LaunchedEffect, which then fetches the
    // pantry again.
    setCount(bump, readCount(bump) + 1)
    onMessage(message)
    onAdded()
}

/**
 * The sheet closes before the request starts. The shown list is left as it is, and the pending
 * update goes to updateItemAndReport together with the reload counter.
 */
private fun onItemUpdate(
    scope: CoroutineScope,
    state: MutableState<PantryItemRead?>,
    calls: FridgeCalls,
    read: PantryItemRead,
    onMessage: (String) -> Unit,
    strings: Strings,
    reloads: MutableState<Int>,
    update: PantryItemUpdate,
) {
    setPantryItem(state, null)
    scope.launch { updateItemAndReport(calls, read, update, onMessage, strings, reloads) }
}

/**
 * A move carries only the new storage: ItemSheet's onMove passes just the storage, so quantity or
 * expiry edits still pending in the sheet are not sent with it.
 */
private fun onItemMoved(
    scope: CoroutineScope,
    state: MutableState<PantryItemRead?>,
    load: MutableState<FridgeLoad?>,
    read: PantryItemRead,
    calls: FridgeCalls,
    onMessage: (String) -> Unit,
    strings: Strings,
    reloads: MutableState<Int>,
    storage: PantryStorage,
) {
    setPantryItem(state, null)
    // Drop the item from the shown list right away; the previous load goes along with the request.
    val current = readLoad(load)
    // The list is trimmed only when an Items load is shown; with null, Locked or Failed the load
    // stays as it is, but current is still passed on, null included.
    val items = current as? FridgeLoad.Items
    if (items != null) setLoad(load, FridgeLoad.Items(withoutItem(items.items, read.id)))
    // current is the load read before trimming, so the coroutine receives the full list the screen
    // showed a moment earlier, along with the load state it may write to.
    scope.launch { moveItemAndReport(calls, read, storage, onMessage, strings, current, reloads, load) }
}

/**
 * Same steps as onItemMoved, with a leave choice in place of a storage and no reload counter
 * handed to the coroutine.
 */
private fun onItemLeave(
    scope: CoroutineScope,
    state: MutableState<PantryItemRead?>,
    load: MutableState<FridgeLoad?>,
    read: PantryItemRead,
    calls: FridgeCalls,
    onMessage: (String) -> Unit,
    strings: Strings,
    choice: LeaveChoice,
) {
    setPantryItem(state, null)
    // Drop the item from the shown list right away; the previous load goes along with the request.
    val current = readLoad(load)
    val items = current as? FridgeLoad.Items
    if (items != null) setLoad(load, FridgeLoad.Items(withoutItem(items.items, read.id)))
    scope.launch { leaveItemAndReport(calls, read, choice, onMessage, strings, current, load) }
}

/**
 * The flag is reset before the request is launched, so the dialog closes while the clear is still
 * running.
 */
private fun onClearConfirmed(
    scope: CoroutineScope,
    state: MutableState<Boolean>,
    calls: FridgeCalls,
    onMessage: (String) -> Unit,
    strings: Strings,
    reloads: MutableState<Int>,
) {
    setFlag(state, false)
    scope.launch { clearAllAndReport(calls, onMessage, strings, reloads) }
}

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
    // Keyed on the item id: opening another item starts from its own quantity, while
    // recompositions for the same item keep the edits made with the steppers.
    var quantity by remember(read.id) { mutableStateOf(read.quantity) }
    // Seeded from expiryOf with the same zone the labels use, and likewise reset only when the
    // item id changes.
    var expiry by remember(read.id) { mutableStateOf(expiryOf(read, zone)) }
    // Recomputed on every composition from the current edits; a null result hides the save button,
    // and the value the button shows at that moment is the one its click sends.
    val update = itemUpdate(read, quantity, expiry, zone)

    // A system Back closes the sheet instead of the screen the sheet is standing on.
    SystemBackHandler(onDismiss)

    // A dimmed scrim that closes the sheet when tapped, with the sheet anchored at the bottom.
    Box(
            modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.35f)).stillTap(onDismiss),
            contentAlignment = Alignment.BottomCenter,
    ) {
        // Modifier order matters. Clip and background come before navigationBarsPadding, so the
        // sheet's colour runs under the navigation bar while its content stays above it. The empty
        // stillTap gives the sheet its own tap handler, so taps on blank parts of the sheet are
        // taken there instead of reaching the scrim's dismiss. The padding comes last, inside the
        // scroll, so scrolled content keeps its 20dp inset.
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
                IngredientPhoto(read, size = 52)
                Spacer(Modifier.width(14.dp))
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

            // Each press replaces quantity with nextQuantity's answer for the item's unit; the
            // change stays local to the sheet until save is pressed.
            EditRow(
                    texts.fridge.itemQuantity,
                    quantityShown(read, quantity, texts),
                    onLess = { quantity = nextQuantity(quantity, read.unit, up = false) },
                    onMore = { quantity = nextQuantity(quantity, read.unit, up = true) },
            )
            Spacer(Modifier.height(10.dp))
            // shiftExpiry receives today's date along with the step of -1 or +1, and its result
            // becomes the new local expiry.
            EditRow(
                    texts.fridge.itemExpires,
                    expiryLabel(expiry, date),
                    onLess = { expiry = shiftExpiry(expiry, date, -1) },
                    onMore = { expiry = shiftExpiry(expiry, date, 1) },
            )

            Spacer(Modifier.height(14.dp))
            Text(texts.fridge.itemPlace, color = colors.body, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold))
            Spacer(Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Only these three storages are offered, always in this order, each taking an
                // equal share of the row.
                for (storage in listOf(PantryStorage.fridge, PantryStorage.freezer, PantryStorage.cupboard)) {
                    val selected = storage == read.storage
                    // Tapping the current place does nothing; any other place calls onMove at
                    // once, which in the host closes the sheet and moves the item without a save
                    // step.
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
            // EATEN, THROWN and REMOVED each go straight to onChoice; none of them asks for
            // confirmation or carries the pending quantity and expiry edits.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                PrimaryButton(
                        text = LeaveChoice.EATEN.label(texts),
                        onClick = { onChoice(LeaveChoice.EATEN) },
                        modifier = Modifier.weight(1f).height(52.dp),
                )
                // Draws the thrown choice as a secondary-coloured pill: raised takes its edge from
                // that same colour and sends its click to onChoice, and the clip and background
                // follow it.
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
                            LeaveChoice.THROWN.label(texts),
                            color = colors.title,
                            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                    )
                }
            }
            Spacer(Modifier.height(6.dp))
            // The correction action is a plain text link in the alert colour; because the padding
            // comes after tappable, the 12dp above and below is part of the tap target.
            Text(
                    text = texts.fridge.removeMistake,
                    modifier = Modifier.fillMaxWidth().tappable { onChoice(LeaveChoice.REMOVED) }.padding(vertical = 12.dp),
                    color = colors.alert,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
            )
            // Cancel closes the sheet through the same onDismiss as the scrim and system Back, so
            // pending edits are dropped.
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

/**
 * A labelled stepper row: the label takes the free width, and the value sits in a fixed 88dp slot
 * between minus and plus, so the buttons stay in place as the value text changes length; long
 * values are cut to one line.
 */
@Composable
private fun EditRow(label: String, value: String, onLess: () -> Unit, onMore: () -> Unit) {
    val colors = MadeleineTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(colors.surface)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            color = colors.title,
            modifier = Modifier.weight(1f),
        )
        RoundStep("−", texts.recipes.create.less, onLess)
        Text(
            value,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            color = colors.title,
            modifier = Modifier.width(88.dp),
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
        RoundStep("+", texts.recipes.create.more, onMore)
    }
}

/**
 * A 32dp round button carrying a content description for screen readers next to the bare sign;
 * roundButton is applied ahead of size, clip and background in the modifier chain.
 */
@Composable
private fun RoundStep(sign: String, description: String, onClick: () -> Unit) {
    val colors = MadeleineTheme.colors
    Box(
        modifier = Modifier
            .roundButton(onClick, colors.secondary)
            .size(32.dp)
            .clip(CircleShape)
            .background(colors.secondary)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            sign,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            color = colors.title,
        )
    }
}

/**
 * Stateless screen body: everything shown comes from its parameters, and every interaction,
 * including tab swipes, is reported through a callback instead of changing anything here.
 */
@Composable
private fun FridgeScreen(
    tab: FridgeTab,
    query: String,
    load: FridgeLoad?,
    leftovers: List<LeftoverRead>,
    summary: FridgeSummaryRead?,
    today: LocalDate,
    zone: TimeZone,
    onTab: (FridgeTab) -> Unit,
    onQuery: (String) -> Unit,
    onSoon: (String) -> Unit,
    onItem: (PantryItemRead) -> Unit,
    onClear: (() -> Unit)?,
    onPhoto: (ScanZone) -> Unit,
    onAdd: (FridgeTab) -> Unit,
    modifier: Modifier,
) {
    val colors = MadeleineTheme.colors
    val selectionVibration = rememberSelectionVibration()

    // Glisser horizontalement au-dela d'un seuil pour passer d'un onglet a l'autre.
    val swipeThresholdPx = with(LocalDensity.current) { FRIDGE_SWIPE.toPx() }
    // Rebuilt when the threshold, the shown tab, the vibration or onTab changes; the handler reads
    // tab directly, so it has to be rebuilt after each tab change to swipe from the tab now shown.
    val swipe = remember(swipeThresholdPx, tab, selectionVibration, onTab) {
        PointerInputEventHandler {
            // Declared inside the handler, so each gesture detector keeps its own running total,
            // and onDragStart resets it for every new drag.
            var totalDragX = 0f
            detectHorizontalDragGestures(
                onDragStart = { totalDragX = 0f },
                onDragEnd = {
                    if (abs(totalDragX) >= swipeThresholdPx) {
                        // A leftward drag gives a negative total and passes true to swiped.
                        // Example: at density 3 the threshold is 56 × 3 = 168px, so a drag of
                        // -200px changes the tab and one of -150px does nothing.
                        val moved = tab.swiped(totalDragX < 0f)
                        // When swiped returns the tab already shown, neither the vibration nor
                        // onTab fires.
                        if (moved != tab) {
                            // Retour haptique avant de changer d'onglet.
                            selectionVibration()
                            onTab(moved)
                        }
                    }
                },
            ) { change, dragAmount ->
                totalDragX += dragAmount
                // Consuming each horizontal change keeps other pointer handlers from acting on the
                // same movement.
                change.consume()
            }
        }
    }
    // Animation du changement de contenu, dans le sens du glissement : on avance (onglet de
    // droite) en faisant entrer la vue depuis la droite, on recule depuis la gauche.
    val tabTransition: AnimatedContentTransitionScope<FridgeTab>.() -> ContentTransform = {
        val forward = targetState.ordinal > initialState.ordinal
        val enter = slideInHorizontally(tween(FRIDGE_SLIDE_MS)) { fullWidth -> if (forward) fullWidth / 3 else -fullWidth / 3 } +
            fadeIn(tween(FRIDGE_SLIDE_MS))
        val exit = fadeOut(tween(110))
        enter togetherWith exit
    }

    // pointerInput is keyed on tab and swipe, so the detector restarts with the new handler after
    // a tab change; it comes before verticalScroll, so horizontal swipes are detected anywhere on
    // the scrolling column.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background)
            // Padding explicite pour la barre de statut.
            .statusBarsPadding()
            .pointerInput(tab, swipe)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = FridgeScreenPadding),
    ) {
        Spacer(Modifier.height(16.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = texts.fridge.myFridge,
                color = colors.title,
                style = MaterialTheme.typography.headlineMedium.copy(
                    fontSize = 32.sp,
                    fontWeight = FontWeight.ExtraBold,
                ),
                modifier = Modifier.weight(1f),
            )
            Mascot(MascotState.HAPPY, Modifier.size(44.dp))
        }
        Spacer(Modifier.height(14.dp))
        SearchField(query, onQuery)
        Spacer(Modifier.height(14.dp))
        // The tab row and the swipe both report through the same onTab, so the host's tab state is
        // the only place the tab changes.
        Tabs(tab, onTab)
        Spacer(Modifier.height(18.dp))

        val current = load
        // null lasts only until the host sets the first fetch result, since setLoad never writes
        // null; until then the running mascot fills the content area.
        if (current == null) {
            Mascot(MascotState.RUNNING, Modifier.fillMaxWidth().padding(32.dp).height(90.dp))
        } else when (current) {
            FridgeLoad.Failed ->
                Text(
                    texts.fridge.fridgeNotLoaded,
                    color = colors.body,
                    style = MaterialTheme.typography.bodyMedium,
                )
            // The locked panel gets the summary, which may still be null, and onSoon for its
            // premium button.
            FridgeLoad.Locked -> Locked(summary, onSoon)
            is FridgeLoad.Items -> {
                // Le placard reel, filtre par la recherche.
                val stock = search(current.items, query)
                // Uses tabTransition: a move to a tab with a higher ordinal slides the new page in
                // from a third of the width on the right, e.g. 360px on a page 1080px wide, while
                // the old page fades out in 110ms, half of the 220ms entry.
                AnimatedContent(
                    targetState = tab,
                    transitionSpec = tabTransition,
                    label = "ongletFrigo",
                ) { activeTab ->
                    FridgeTabPage(stock, today, zone, onItem, leftovers, onSoon, query, activeTab)
                }
            }
        }

        Spacer(Modifier.height(22.dp))
        // The add actions appear under every load state, Failed and Locked included, and follow
        // the tab that is currently selected.
        AddButtons(tab, onPhoto, onAdd)
        // Bouton supprimer-tout DEV, uniquement sur le placard reel (ni verrouille ni en erreur).
        if (onClear != null && current is FridgeLoad.Items) {
            Text(
                texts.fridge.deleteAllDev,
                color = colors.alert,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().tappable(onClear).padding(vertical = 10.dp),
            )
        }
        Spacer(Modifier.height(20.dp))
    }
}

/**
 * Horizontal inset applied inside the scrolling column, after the status bar padding.
 */
private val FridgeScreenPadding = 16.dp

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
        // The when has one branch for each of the four tabs and no else branch, so a new FridgeTab
        // entry will not compile until it gets a branch here.
        when (shownTab) {
            FridgeTab.FRIDGE -> FridgeTabContent(itemsOf(shownTab, items), today, zone, onItemClick)
            FridgeTab.FREEZER -> FreezerContent(itemsOf(shownTab, items), today, zone, onItemClick)
            FridgeTab.CUPBOARD -> CupboardContent(itemsOf(shownTab, items), today, zone, onItemClick)
            // Only the leftovers are filtered here: a trimmed, case-insensitive substring match on
            // either name, where a blank query keeps every leftover and a null English name never
            // matches. Example: " tarte " matches a leftover whose French name is "Tarte aux
            // pommes".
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

/**
 * A rounded single-line search box; the placeholder is drawn first in the shared Box, so the
 * field's text and cursor sit on top of it.
 */
@Composable
private fun SearchField(query: String, onQuery: (String) -> Unit) {
    val colors = MadeleineTheme.colors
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
            painterResource(AppIcons.search),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = colors.body,
        )
        Spacer(Modifier.width(10.dp))
        Box(Modifier.weight(1f)) {
            // Placeholder shown while the query is empty.
            if (query.isEmpty()) {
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

/**
 * FRIDGE and FREEZER get weight 1.25 and the other two 1: out of a total of 4.5, each of the first
 * two takes about 27.8% of the row and each of the others about 22.2%.
 */
@Composable
private fun Tabs(tab: FridgeTab, onTab: (FridgeTab) -> Unit) {
    SegmentedChoice(
        options = FridgeTab.entries.map { it to it.label(texts) }, selected = tab, onSelect = onTab,
        weights = FridgeTab.entries.map { if (it == FridgeTab.FRIDGE || it == FridgeTab.FREEZER) 1.25f else 1f },
        fontSize = 13.5.sp,
    )
}

/**
 * Title on the left taking the free width and count on the right; accent switches the count from
 * muted to the accent colour, as the soon sections and the eat-first leftovers do.
 */
@Composable
private fun SectionHeader(title: String, count: String, accent: Boolean = false) {
    val c = MadeleineTheme.colors
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(title, color = c.title, fontWeight = FontWeight.ExtraBold, fontSize = 20.sp, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
        Text(count, color = if (accent) c.accent else c.muted, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * A photo of size dp with 14dp corners and a 5dp inset inside its soft background, scaled to fit;
 * RemotePhoto's fallback slot shows the first character of the display name, or nothing when that
 * name is empty.
 */
@Composable
private fun IngredientPhoto(item: PantryItemRead, size: Int = 44) {
    val c = MadeleineTheme.colors
    RemotePhoto(
        path = item.iconUrl,
        contentDescription = displayName(item, texts),
        modifier = Modifier
            .size(size.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(c.accentSoft)
            .padding(5.dp),
        contentScale = ContentScale.Fit,
        fallback = {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(displayName(item, texts).take(1), color = c.primaryLight, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.bodyLarge)
            }
        },
    )
}

/**
 * urgent gives an accent-coloured pill on the soft accent background; otherwise the same text is
 * shown plain and muted, with no padding.
 */
@Composable
private fun Badge(text: String, urgent: Boolean) {
    val c = MadeleineTheme.colors
    if (urgent) {
        Text(
            text,
            color = c.accent,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.clip(RoundedCornerShape(50)).background(c.accentSoft).padding(horizontal = 12.dp, vertical = 6.dp),
        )
    } else {
        Text(text, color = c.muted, style = MaterialTheme.typography.bodyMedium)
    }
}

// Lays out each fridge group as an icon and title followed by a rounded card listing its pantry items.
@Composable
private fun Groups(
    items: List<PantryItemRead>,
    onItem: (PantryItemRead) -> Unit,
    row: @Composable (PantryItemRead) -> Unit,
) {
    val colors = MadeleineTheme.colors
    // fridgeGroups decides the grouping and its order; each group gets a 14dp gap, a header with
    // the icon and tint that aisleLook returns for its code, and one surface card holding all of
    // its rows.
    for (group in fridgeGroups(items, texts)) {
        Spacer(Modifier.height(14.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            val (icon, tint) = aisleLook(group.code)
            Box(
                modifier = Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).background(tint),
                contentAlignment = Alignment.Center,
            ) {
                Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(28.dp))
            }
            Spacer(Modifier.width(12.dp))
            Text(
                group.name,
                color = colors.title,
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp, fontWeight = FontWeight.ExtraBold),
            )
        }
        Spacer(Modifier.height(10.dp))
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp)).background(colors.surface),
        ) {
            group.items.forEachIndexed { index, item ->
                // Separator between rows, indented past the icon column
                if (index > 0) {
                    // The 76dp inset lines the divider up with the text that follows the photo in
                    // the fridge rows: 16dp row padding + 44dp photo + 16dp spacer = 76dp.
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 76.dp),
                        thickness = 1.dp,
                        color = colors.border,
                    )
                }
                // The tap handler wraps whatever row draws, so the row composables need no click
                // handling of their own.
                Box(modifier = Modifier.tappable { onItem(item) }) {
                    row(item)
                }
            }
        }
    }
}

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
    // soonItems picks the items for the upper sections; those items appear again in their groups
    // below, and the lower header counts every item.
    val soon = soonItems(items)

    // Expired items to check first, then the ones to use soon.
    val toCheck = buildList {
        // Both lists keep soonItems' order, and each soon item lands in exactly one of them,
        // depending on whether its status is expired.
        soon.forEach { it.takeIf { i -> i.expiryStatus == ExpiryStatus.expired }?.let(::add) }
    }
    val useSoon = buildList {
        soon.forEach { if (it.expiryStatus != ExpiryStatus.expired) add(it) }
    }

    // A section with no items is skipped by return@forEach, which ends only that lambda call, so
    // the other section and the rest of the tab still render.
    listOf(
        texts.fridge.expiredToCheck to toCheck,
        texts.fridge.useSoon to useSoon,
    ).forEach { (label, group) ->
        if (group.isEmpty()) return@forEach
        SectionHeader(label, foodCount(group.size, texts), accent = true)
        Spacer(Modifier.height(10.dp))
        SoonTiles(group, today, timeZone, onEdit)
        Spacer(Modifier.height(14.dp))
    }

    SectionHeader(
        FridgeTab.FRIDGE.sectionTitle(texts),
        foodCount(items.size, texts),
    )
    // The empty message is added alongside Groups, which is still called with the empty list.
    if (items.isEmpty()) EmptyPlace(texts.fridge.fridgeEmpty)
    Groups(items, onEdit) { item ->
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IngredientPhoto(item)
            Spacer(Modifier.width(16.dp))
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
            // The badge appears only when daysLeftLabel gives a label, and it is urgent for the
            // soon and expired statuses alike.
            daysLeftLabel(item, today, timeZone, texts)?.let { label ->
                Badge(
                    label,
                    urgent = item.expiryStatus == ExpiryStatus.soon || item.expiryStatus == ExpiryStatus.expired,
                )
            }
        }
    }
}

/**
 * Lays the items out two per row in equal-width tiles; for example, 5 items make rows of 2, 2 and
 * 1. IntrinsicSize.Min on the row, with fillMaxHeight on each tile, makes both tiles in a row as
 * tall as the taller one when one name wraps to two lines.
 */
@Composable
private fun SoonTiles(
    soon: List<PantryItemRead>,
    today: LocalDate,
    zone: TimeZone,
    onItem: (PantryItemRead) -> Unit,
) {
    val texts = texts
    val c = MadeleineTheme.colors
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
                        displayName(read, texts), style = MaterialTheme.typography.bodyMedium
                            .copy(fontWeight = FontWeight.ExtraBold),
                        color = c.title, maxLines = 2, overflow = TextOverflow.Ellipsis,
                    )
                    Spacer(Modifier.height(2.dp))
                    // Joins the quantity, when not empty, and the days-left label, when present,
                    // with a middle dot, keeping each part unbroken; with neither, the line is
                    // empty.
                    Text(
                        listOfNotNull(
                            fridgeQuantity(read, texts).takeIf { it.isNotEmpty() },
                            daysLeftLabel(read, today, zone, texts),
                        ).joinToString(" · ") { unbreakable(it) },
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
    // Same layout as the other pantry tabs: a header with the count, the empty message when there
    // is nothing, then grouped rows drawn by FreezerContentItem.
    SectionHeader(FridgeTab.FREEZER.sectionTitle(texts), foodCount(list.size, texts))
    if (list.isEmpty()) EmptyPlace(texts.fridge.freezerEmpty)
    Groups(list, onItem) { FreezerContentItem(c, date, zone, it) }
}

@Composable
private fun freezerItem(
    c: MadeleinePalette,
    date: LocalDate,
    zone: TimeZone,
    read: PantryItemRead,
) {
    Column(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(c.surface)
            .padding(16.dp),
    ) {
        IngredientPhoto(read, size = 64)
        Spacer(Modifier.height(12.dp))
        Text(
            displayName(read, texts),
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Spacer(Modifier.height(2.dp))
        Text(
            daysLeftLabel(read, date, zone, texts).orEmpty(),
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
        )
        // The frozen-on line is left out entirely when frozenOnLabel returns null.
        frozenOnLabel(read, date, zone, texts)?.let {
            Text(it, fontSize = 9.sp, color = c.muted, overflow = TextOverflow.Ellipsis, maxLines = 2)
        }
    }
}

// Freezer item row and the cupboard section.
// Members used here and declared elsewhere in this file:
// @Composable private fun SectionHeader(title: String, count: String, accent: Boolean)
// @Composable private fun IngredientPhoto(item: PantryItemRead, size: Int)
// @Composable private fun Badge(text: String, warn: Boolean)
// @Composable private fun Groups(items: List<PantryItemRead>, onItem: (PantryItemRead) -> Unit, content: @Composable (PantryItemRead) -> Unit)
// @Composable private fun EmptyPlace(text: String)
@Composable
private fun FreezerContentItem(palette: MadeleinePalette, today: LocalDate, zone: TimeZone, item: PantryItemRead) {
    val t = texts
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IngredientPhoto(item)
        Spacer(Modifier.width(16.dp))
        Column(Modifier.weight(1f)) {
            // nameWithQuantity puts the name and amount in one title, whereas the fridge rows show
            // the amount in a separate text on the right.
            Text(
                nameWithQuantity(item, t),
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 17.sp, fontWeight = FontWeight.ExtraBold),
                color = palette.title,
            )
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Without a frozen-on label the empty string still fills the weighted slot, so the
                // badge stays at the right edge.
                Text(
                    frozenOnLabel(item, today, zone, t) ?: "",
                    style = MaterialTheme.typography.bodyMedium,
                    color = palette.body,
                    modifier = Modifier.weight(1f),
                )
                // The badge text comes from freezerLeftLabel, while its urgency comes from
                // daysLeft: fewer than 31 days is urgent. Example: 30 days left gives the accent
                // pill, 31 gives plain muted text, and a null day count is never urgent.
                val left = freezerLeftLabel(item, today, zone, t)
                if (left != null) {
                    val dl = daysLeft(item, today, zone)
                    Badge(left, urgent = dl != null && dl < 31)
                }
            }
        }
    }
}

// ── Cupboard ───────────────────────────────────────────────────────────────
@Composable
private fun CupboardContent(
    items: List<PantryItemRead>,
    today: LocalDate,
    zone: TimeZone,
    onItem: (PantryItemRead) -> Unit,
) {
    val palette = MadeleineTheme.colors
    val t = texts
    // Same layout as the freezer tab, with rows drawn by CupboardContentItem and the cupboard's
    // own empty message.
    SectionHeader(FridgeTab.CUPBOARD.sectionTitle(t), foodCount(items.size, t))

    if (items.isEmpty()) {
        EmptyPlace(t.fridge.cupboardEmpty)
    }

    Groups(items, onItem) { item -> CupboardContentItem(palette, today, zone, item) }
}

@Composable
private fun CupboardContentItem(palette: MadeleinePalette, today: LocalDate, zone: TimeZone, item: PantryItemRead) {
    val t = texts
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IngredientPhoto(item)
        Spacer(Modifier.width(16.dp))
        Column(Modifier.weight(1f)) {
            Text(
                nameWithQuantity(item, t),
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 17.sp, fontWeight = FontWeight.ExtraBold),
                color = palette.title,
            )
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The best-before line falls back to an empty string, so the badge keeps its place
                // at the right edge.
                Text(
                    bestBeforeLabel(item, today, zone, t) ?: "",
                    style = MaterialTheme.typography.bodyMedium,
                    color = palette.body,
                    modifier = Modifier.weight(1f),
                )
                // Unlike the freezer, the badge text comes from daysLeftLabel, but its urgency
                // uses the same under-31-days rule, so an item with 12 days left gets the accent
                // pill.
                val left = daysLeftLabel(item, today, zone, t)
                if (left != null) {
                    val dl = daysLeft(item, today, zone)
                    Badge(left, urgent = dl != null && dl < 31)
                }
            }
        }
    }
}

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
            text = unbreakable(fridgeQuantity(read, texts)),
            style = MaterialTheme.typography.bodyLarge,
            color = palette.body,
        )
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
    // leftoverSections splits the list against today's date and zone; the destructured pair gives
    // the eat-first list first and the ready list second.
    val (eatFirst, readyForNextMeals) = leftoverSections(leftovers, date, zone)

    // With no leftovers at all, a single header and an empty-state message are shown.
    if (leftovers.isEmpty()) {
        // The header and message appear only for an empty list; a non-empty list shows just the
        // sections that hold leftovers.
        SectionHeader(texts.fridge.myLeftovers, dishCount(0, texts))
        EmptyPlace(texts.fridge.noLeftovers)
    }
    if (eatFirst.isNotEmpty()) {
        SectionHeader(texts.fridge.eatFirst, dishCount(eatFirst.size, texts), true)
        // Eat-first cards get urgent = true, which switches their eat-by line and eat-today pill
        // to the accent colours.
        eatFirst.forEach { LeftoverCard(it, date, zone, true, onSoon) }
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

// This part of the file holds the leftover card composable: a photo, the dish
// name, portion, made and eat-by lines, and the two tappable actions.

/** One leftover card with its photo, name, eat-by line, and the eat-today and edit actions. */
@Composable
private fun LeftoverCard(
    read: LeftoverRead,
    date: LocalDate,
    zone: TimeZone,
    urgent: Boolean,
    onSoon: (String) -> Unit,
) {
    val texts = texts
    // The messages are read during composition, so the click lambdas below capture plain strings.
    val eatTodaySoon = texts.fridge.eatTodaySoon
    val editLeftoverSoon = texts.fridge.editLeftoverSoon
    val colors = MadeleineTheme.colors
    Spacer(Modifier.height(10.dp))
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(28.dp))
                .background(colors.surface)
                .padding(14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val photoModifier =
                Modifier
                    .size(112.dp, 104.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(colors.accentSoft)
            // The trailing lambda is RemotePhoto's fallback: a bowl icon centred in the same soft
            // box, 112dp wide and 104dp tall.
            RemotePhoto(
                path = read.imageUrl,
                contentDescription = texts.name(read.nameFr, read.nameEn),
                modifier = photoModifier,
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painterResource(AppIcons.bowl),
                        contentDescription = null,
                        tint = colors.primaryLight,
                        modifier = Modifier.size(36.dp),
                    )
                }
            }
            Spacer(Modifier.width(14.dp))
            Column(
                modifier = Modifier.weight(1f),
            ) {
                // Built from the same texts.name call as the photo's content description, so the
                // name and the description always match.
                Text(
                    texts.name(read.nameFr, read.nameEn),
                    style =
                        MaterialTheme.typography.titleMedium.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.ExtraBold,
                        ),
                    color = colors.title,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    portionsLabel(read, texts),
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                    color = colors.title,
                )
                Text(
                    madeLabel(read, date, zone, texts),
                    style = MaterialTheme.typography.bodyMedium,
                    color = colors.muted,
                )
                Text(
                    eatByLabel(read, date, zone, texts),
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                    color = if (urgent) colors.accent else colors.muted,
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The remember keyed on onSoon and the message gives raised the same lambda instance
            // across recompositions while neither changes; the eat-today action only reports a
            // message through onSoon.
            Text(
                texts.fridge.eatTodayAction,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                color = colors.title,
                modifier =
                    Modifier
                        .raised(
                            shape = RoundedCornerShape(50),
                            edge = if (urgent) edgeOf(colors.accentSoft) else edgeOf(colors.secondary),
                            depth = CHOICE_DEPTH,
                            onClick = remember(onSoon, eatTodaySoon) { { onSoon(eatTodaySoon) } },
                        ).clip(RoundedCornerShape(50))
                        .background(if (urgent) colors.accentSoft else colors.secondary)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
            )
            // The weighted spacer pushes the edit link to the right edge of the card.
            Spacer(Modifier.weight(1f))
            // Edit, like eat today, only reports a message through onSoon; the padding after
            // tappable widens the tap target by 6dp on every side.
            Text(
                texts.edit,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                color = colors.primary,
                modifier = Modifier.tappable(remember(editLeftoverSoon, onSoon) { { onSoon(editLeftoverSoon) } }).padding(6.dp),
            )
        }
    }
}

// Locked-fridge panel: a blurred backdrop with rows of placeholder bars, a lock badge, and a premium call to action.
@Composable
private fun Locked(summary: FridgeSummaryRead?, onSoon: (String) -> Unit) {
    // Read during composition, so the premium button's lambda captures only the string.
    val premiumSoon = texts.fridge.premiumSoon
    val colors = MadeleineTheme.colors
    // The blur applies only to the skeleton Column; the panel below is a sibling drawn on top of
    // it and stays sharp.
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .blur(10.dp),
        ) {
            // Floue : lignes squelette qui donnent une idee du frigo.
            repeat(5) { row ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(colors.surface)
                        .padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(colors.accentSoft),
                    )
                    Spacer(Modifier.width(14.dp))
                    // Bar widths vary by row: (row * 23) % 70 + 90 gives 90, 113, 136, 159 and
                    // 112dp for rows 0 to 4.
                    Box(
                        modifier = Modifier
                            .width(((row * 23) % 70 + 90).dp)
                            .height(14.dp)
                            .clip(RoundedCornerShape(50))
                            .background(colors.border),
                    )
                    Spacer(Modifier.weight(1f))
                    // A fixed 44dp bar at the right end of the row, placed there by the weighted
                    // spacer before it.
                    Box(
                        modifier = Modifier
                            .width(44.dp)
                            .height(14.dp)
                            .clip(RoundedCornerShape(50))
                            .background(colors.border),
                    )
                }
            }
        }

        // Centred over the blurred rows; the border and the clip use the same 28dp shape, so the
        // outline follows the panel's corners.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(28.dp))
                .background(colors.surface)
                .border(1.dp, colors.border, RoundedCornerShape(28.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(colors.primaryLight.copy(alpha = 0.25f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(AppIcons.lock),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = colors.primary,
                )
            }
            Spacer(Modifier.height(10.dp))
            // Without a summary, from the cache or a Locked fetch, the generic locked text is
            // shown in place of lockedMessage.
            Text(
                text = summary?.let { lockedMessage(it, texts) } ?: texts.fridge.lockedEmpty,
                color = colors.title,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold),
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = texts.fridge.premiumPitch,
                color = colors.body,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(14.dp))
            PrimaryButton(
                text = texts.fridge.discoverPremium,
                onClick = { onSoon(premiumSoon) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
            )
        }
    }
}

/** Photo button when the tab has a photo zone, followed by the add-manually link. */
@Composable
private fun AddButtons(tab: FridgeTab, onPhoto: (ScanZone) -> Unit, onAdd: (FridgeTab) -> Unit) {
    val colors = MadeleineTheme.colors
    // photoZone decides whether the current tab offers a photo; a null zone hides the camera
    // button while the add link stays.
    val zone = photoZone(tab)

    // The zone found for the tab is what onPhoto receives; the add link below always passes the
    // current tab, which the host stores as the tab the add page opens on.
    if (zone != null) {
        PillAction(
            text = texts.fridge.takePhoto,
            icon = AppIcons.camera,
            primary = true,
            onClick = { onPhoto(zone) },
            modifier = Modifier.fillMaxWidth(),
        )
    }
    // The add-manually action, shared by every list, shown as a link.
    Text(
        text = texts.fridge.addManually,
        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
        color = colors.primary,
        textAlign = TextAlign.Center,
        modifier =
            Modifier
                .fillMaxWidth()
                .tappable { onAdd(tab) }
                .padding(vertical = 14.dp),
    )
}

/**
 * A raised pill with an icon and one line of text. primary picks the primary background with
 * onPrimary content; otherwise the background is secondary and the content uses the title colour.
 */
@Composable
private fun PillAction(
    text: String,
    icon: DrawableResource,
    primary: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = MadeleineTheme.colors
    val bg = if (primary) colors.primary else colors.secondary
    // raised comes before the clip and background and takes its edge colour from bg, so the edge
    // follows the same colour as the fill; the height and padding are applied inside it.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier =
            modifier
                .raised(RoundedCornerShape(50), edge = edgeOf(bg), onClick = onClick)
                .height(54.dp)
                .clip(RoundedCornerShape(50))
                .background(bg)
                .padding(horizontal = 8.dp),
    ) {
        Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(18.dp), tint = if (primary) colors.onPrimary else colors.title)
        Spacer(Modifier.width(6.dp))
        Text(
            text = text,
            style =
                MaterialTheme.typography.bodyLarge.copy(
                    fontSize = 13.5.sp,
                    fontWeight = FontWeight.ExtraBold,
                ),
            color = if (primary) colors.onPrimary else colors.title,
            maxLines = 1,
        )
    }
}
