package com.draravo.app.fridge

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.texts
import fr.brinelia.api.models.PantryItemRead
import fr.brinelia.api.models.PantryItemUpdate
import fr.brinelia.api.models.PantryStorage
import fr.brinelia.api.models.ScanZone
import kotlin.time.Clock
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn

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
  val strings = texts
  var tab by remember { mutableStateOf(FridgeTab.FRIDGE) }
  var query by remember { mutableStateOf("") }
  // Start from what the cache already holds, so the first frame isn't empty.
  var load by remember { mutableStateOf(calls.cachedPantry()) }
  // A null cache means an empty list, not a missing one.
  var leftovers by remember { mutableStateOf(calls.cachedLeftovers() ?: emptyList()) }
  var summary by remember { mutableStateOf(calls.cachedSummary()) }
  // Bumped after a change to fetch the data again.
  var refresh by remember { mutableStateOf(0) }
  var opened by remember { mutableStateOf<PantryItemRead?>(null) }
  var confirmClear by remember { mutableStateOf(false) }
  /** The tab the add page opens on, or null while it is closed. */
  var adding by remember { mutableStateOf<FridgeTab?>(null) }
  val scope = rememberCoroutineScope()
  // Restarts, cancelling any fetch in flight, when a change bumps refresh or the caller changes
  // reloadKey. On Failed the previous leftovers and summary stay shown.
  LaunchedEffect(refresh, reloadKey) {
    val next = calls.pantry()
    load = next
    when (next) {
      is FridgeLoad.Items -> leftovers = calls.leftovers() ?: emptyList()
      FridgeLoad.Locked -> summary = calls.summary()
      FridgeLoad.Failed -> Unit
    }
  }
  // The local day, read on every composition.
  val zone = TimeZone.currentSystemDefault()
  // Recomputed on each composition, so a new day shows from the next recomposition.
  val today = Clock.System.todayIn(zone)
  Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
    FridgeScreen(
      tab = tab,
      query = query,
      load = load,
      leftovers = leftovers,
      summary = summary,
      today = today,
      zone = zone,
      onTab = { tab = it },
      onQuery = { query = it },
      onSoon = onSoon,
      onItem = { opened = it },
      onClear = calls.clear?.let { { confirmClear = true } },
      onPhoto = onPhoto,
      onAdd = { adding = it },
      modifier = Modifier,
    )
    // After a successful add the page closes, the fridge tab shows with the search cleared, and
    // the data is fetched again.
    adding?.let { start ->
      FridgeAddPage(initialTab = start, search = calls.search, add = calls.add, onClose = { adding = null }, onAdded = { message, _ -> onAdded(); adding = null; tab = FridgeTab.FRIDGE; query = ""; refresh++; onSoon(message) }, onSoon = onSoon)
    }
    // The sheet keeps the item as it was when tapped; reloads don't update it.
    opened?.let { read ->
      ItemSheet(
        item = read,
        today = today,
        zone = zone,
        onClose = { opened = null },
        onSave = { patch ->
          scope.launch {
            // A missing update call counts as a failure, like a null result; the sheet stays open.
            val saved = calls.update?.invoke(read.id, patch)
            if (saved != null) {
              opened = null
              refresh++
            } else onSoon(strings.soon)
          }
          Unit
        },
        onStorage = { kind ->
          scope.launch {
            // Every storage other than FREEZER goes through moveToFridge.
            val gave = when (kind) {
              PantryStorage.FREEZER -> calls.moveToFreezer?.invoke(read.id)
              else -> calls.moveToFridge?.invoke(read.id)
            }
            if (gave == null) {
              onSoon(strings.soon)
            } else {
              // The pantry is replaced at once; bumping refresh then runs the effect, which
              // fetches it again together with the leftovers.
              load = calls.pantry()
              opened = null
              refresh++
            }
          }
        },
        onLeave = { choice ->
          scope.launch {
            val left = when (choice) {
              is LeaveChoice.Served -> calls.eaten?.invoke(read.id, choice.quantity)
              is LeaveChoice.Thrown -> calls.update?.invoke(
                read.id,
                PantryItemUpdate(isWaste = true, wasteReason = choice.reason, quantity = choice.quantity),
              )
            }
            if (left == null) {
              onSoon(strings.soon)
            } else {
              // Only the pantry is fetched again here; refresh isn't bumped, so leftovers and
              // summary keep their old values until the next reload.
              load = calls.pantry()
              opened = null
            }
          }
        },
      )
    }
    if (confirmClear) {
      AlertDialog(
        onDismissRequest = { confirmClear = false },
        title = { Text(strings.fridge.deleteAllTitle) },
        text = { Text(strings.fridge.deleteAllText) },
        confirmButton = {
          TextButton(
            onClick = {
              scope.launch {
                val gate = calls.clear?.invoke(true)
                // The dialog stays open until the clear call returns, and the data is fetched
                // again whatever it returned.
                confirmClear = false
                refresh++
                onSoon(if (gate == null) strings.fridge.cleared else strings.soon)
              }
            },
          ) { Text(strings.fridge.deleteAll, color = MadeleineTheme.colors.alert) }
        },
        dismissButton = { TextButton(onClick = { confirmClear = false }) { Text(strings.cancel) } },
      )
    }
  }
}
