/*
 * Shows the stores near the phone's position: a map with one pin per store, a detail card for the
 * selected pin, a list of the same stores, and a sheet that sends directions to a maps app.
 * `status` drives the whole layout. `locate` first sets it to LOCATING, then asks for the position
 * and runs the `nearby` search through `locateNearby`, which receives the state holders for the
 * results and the status. `selectedId` is shared by the map, the card and the list, so a pick in
 * any of them shows the same store. Setting `pinForDirections` opens the directions sheet, and
 * clearing it closes the sheet.
 */
package com.draravo.app.stores

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.onboarding.OptionRow
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.PhonePosition
import com.draravo.app.ui.PinLook
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.StoresMap
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.raised
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.rememberLocationAsker
import com.draravo.app.ui.stillTap
import com.draravo.app.ui.texts

import fr.brinelia.api.models.NearbyStoreRead
import fr.brinelia.api.models.NearbyStoresRead

import kotlinx.coroutines.launch

import draravo.sharedui.generated.resources.Res
import draravo.sharedui.generated.resources.allDrawableResources

import org.jetbrains.compose.resources.imageResource
import org.jetbrains.compose.resources.painterResource

/**
 * Map of the nearby stores centred on the phone's position, with the stores listed below it.
 * Tapping a pin opens a card; its directions button hands off to a maps app.
 */
@Composable
fun RoutePage(
    nearby: suspend (PhonePosition) -> NearbyStoresRead?,
    /** The position is only asked for while this is true. */
    visible: Boolean,
    onEditRetailers: (() -> Unit)?,
    /** A new value forces a fresh position read and search. */
    reloadKey: Int = 0,
) {
    val t = MadeleineTheme.colors
    val s = texts
    // Gives `locate` the position request; its callback gets null when no position is available.
    val location = rememberLocationAsker()
    val scope = rememberCoroutineScope()
    val uriHandler = LocalUriHandler.current

    // Kept as a holder, not only as a delegate, because `locateNearby` is handed the holder itself
    // and can write the status from inside the coroutine.
    val statusState = remember { mutableStateOf(RouteState.IDLE) }
    var status by statusState
    var here by remember { mutableStateOf<PhonePosition?>(null) }
    // Also kept as a holder so `locateNearby` can store the results into it; `data` below is the
    // read-only view used during composition.
    val dataState = remember { mutableStateOf<NearbyStoresRead?>(null) }
    val data by dataState
    // Starts at 0, the default `reloadKey`, so the default key never counts as a reload and only
    // the IDLE check triggers the first search.
    var loadedForReloadKey by remember { mutableStateOf(0) }
    var selectedId by remember { mutableStateOf<String?>(null) }
    var pinForDirections by remember { mutableStateOf<MapPin?>(null) }

    // Sets LOCATING before asking, so the running mascot shows and the action button is hidden
    // until the answer comes back.
    fun locate() {
        status = RouteState.LOCATING
        location.ask { position ->
            if (position == null) {
                status = RouteState.DENIED
                return@ask
            }
            here = position
            // Runs in the composition's scope, so the search is cancelled when the page leaves
            // composition; any exception it throws turns the status into FAILED.
            scope.launch {
                runCatching { locateNearby(nearby, position, dataState, statusState) }
                    .onFailure { status = RouteState.FAILED }
            }
        }
    }

    // Any exception from opening the link is dropped, so a link no installed app can handle does
    // nothing. By then `onPick` has already closed the sheet.
    fun open(url: String) {
        runCatching { uriHandler.openUri(url) }
    }

    // Search on first showing, and again whenever reloadKey changes while shown.
    LaunchedEffect(visible, reloadKey) {
        // Covers the first time the page is shown: IDLE means no search has started yet.
        val needsInitialLoad = visible && status == RouteState.IDLE
        // Example: `reloadKey` moves from 0 to 1 while the page is hidden, so nothing happens.
        // Once `visible` turns true, 1 differs from 0 and a search runs. Hiding and showing the
        // page again with key 1 runs none.
        val needsReload = visible && reloadKey != loadedForReloadKey
        if (needsInitialLoad || needsReload) {
            // Recorded before `locate` so a recomposition with the same key cannot start a second
            // search.
            loadedForReloadKey = reloadKey
            locate()
        }
    }
    // Empty when there are no results yet, so the lookups below work without null checks.
    val stores = data?.stores.orEmpty()
    // Pins are matched back to their store by id; if two stores share an id, the later one wins.
    val byId = stores.associateBy { it.id }
    // Stays empty until results arrive.
    val pins = data?.let { mapPins(it, s) }.orEmpty()
    // The logos are composable resources, so the pin looks are built during composition.
    val looks = buildMap {
        for (pin in pins) {
            // A pin with no matching store gets no look and is skipped.
            val store = byId[pin.id] ?: continue
            // Ties each pin's image loading to its id, so the loaded image stays with its pin when
            // the list changes or reorders.
            key(pin.id) {
                // A retailer with no logo name, or a name missing from the drawable map, gives a
                // look with a null image and only the badge.
                val logo = retailerLogo(store.retailer)?.let { Res.allDrawableResources[it] }
                put(pin.id, PinLook(logo?.let { imageResource(it) }, retailerBadge(store.retailer)))
            }
        }
    }

    // Shared with the list rows, which scroll back to the top after a pick.
    val scroll = rememberScrollState()
    // New results clear the selected pin.
    LaunchedEffect(data) { selectedId = null }
    // The whole page scrolls as one column, so the list rows sit below the map rather than in a
    // separate list.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(scroll)
            .padding(horizontal = 16.dp),
    ) {
        Text(s.shopping.routeTitle, color = t.title, style = MaterialTheme.typography.titleLarge.copy(fontSize = 22.sp, fontWeight = FontWeight.ExtraBold))
        Text(s.shopping.routeIntro, color = t.body, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(14.dp))

        Box(
            Modifier
                .fillMaxWidth()
                .height(MAP_HEIGHT.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(t.surface)
                .border(1.dp, t.border, RoundedCornerShape(24.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // The map is shown only once the position and the stores are in.
            if (status == RouteState.READY) {
                // The map is centred on the last position read. The card's reserved height is
                // passed as `obstructionHeight` alongside the pins and their looks.
                StoresMap(
                    pins = pins,
                    center = here?.let { it.latitude to it.longitude },
                    selectedId = selectedId,
                    looks = looks,
                    onSelect = { selectedId = it.id },
                    onBackgroundTap = { selectedId = null },
                    obstructionHeight = CARD_SPACE,
                    modifier = Modifier.fillMaxSize(),
                )

                // A selected id that matches no current pin, or whose pin has no store, shows no
                // card.
                val selected = pins.firstOrNull { it.id == selectedId }
                val selectedStore = selected?.let { byId[it.id] }
                if (selected != null && selectedStore != null) {
                    StoreCard(
                        store = selectedStore,
                        pin = selected,
                        onDirections = { pinForDirections = selected },
                        onClose = { selectedId = null },
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(10.dp),
                    )
                }
            } else {
                // IDLE and DENIED share the "need location" text. The mascot runs only while
                // LOCATING.
                Column(
                    Modifier
                        .align(Alignment.Center)
                        .padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Mascot(
                        if (status == RouteState.LOCATING) MascotState.RUNNING else MascotState.HAPPY,
                        Modifier.size(84.dp),
                    )
                    Spacer(Modifier.height(10.dp))
                    Text(
                        when (status) {
                            RouteState.LOCATING -> s.groceries.searchingStores
                            RouteState.FAILED -> s.shopping.routeFailed
                            else -> s.shopping.routeNeedLocation
                        },
                        color = t.body,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }

        // The attribution appears only together with the map.
        if (status == RouteState.READY) {
            Spacer(Modifier.height(4.dp))
            Text(s.shopping.mapAttribution, color = t.muted, style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp))
        }

        Spacer(Modifier.height(14.dp))

        // DENIED, FAILED and IDLE all get the same button, which retries by calling `locate`
        // again.
        when (status) {
            RouteState.DENIED, RouteState.FAILED, RouteState.IDLE -> PrimaryButton(
                s.shopping.routeShowNearby,
                onClick = ::locate,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                icon = AppIcons.location,
            )
            // With results but no pins, a `retailersChosen` of false asks where the user shops.
            // Null or true shows the no-stores text.
            RouteState.READY -> if (pins.isEmpty()) {
                val msg = if (data?.retailersChosen == false) s.groceries.whereDoYouShop else s.shopping.routeNoStores
                Text(msg, color = t.body, style = MaterialTheme.typography.bodyMedium)
                // The button to edit retailers appears only when the caller supplies a handler.
                if (onEditRetailers != null) {
                    Spacer(Modifier.height(12.dp))
                    PrimaryButton(s.groceries.editMyRetailers, onEditRetailers, modifier = Modifier.fillMaxWidth().height(52.dp), icon = AppIcons.store)
                }
            }
            RouteState.LOCATING -> {}
        }

        // The list follows pin order and leaves out pins without a store, like the card.
        if (status == RouteState.READY) pins.forEach { pin ->
            byId[pin.id]?.let { store ->
                StoreRow(store, pin) {
                    // Picking from the list selects the same pin on the map, so its card opens
                    // there.
                    selectedId = pin.id
                    // Scroll back up so the picked store shows on the map.
                    scope.launch { scroll.animateScrollTo(0) }
                }
            }
        }

        Spacer(Modifier.height(24.dp))
    }

    // Sheet to pick the maps app for the directions.
    pinForDirections?.let { pin ->
        DirectionsSheet(
            pin = pin,
            onPick = { url -> pinForDirections = null; open(url) },
            onClose = { pinForDirections = null },
        )
    }
}

/**
 * Floats over the bottom of the map. The empty tap handler gives the card its own tap target, so
 * taps on its body are kept apart from the map's background tap, which clears the selection.
 */
@Composable
private fun StoreCard(
    store: NearbyStoreRead,
    pin: MapPin,
    onDirections: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier,
) {
    val t = MadeleineTheme.colors
    val shape = RoundedCornerShape(20.dp)
    Column(
        modifier
            .fillMaxWidth()
            .shadow(8.dp, shape)
            .clip(shape)
            .background(t.surface)
            .stillTap {}
            .padding(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Badge(store.retailer, 48)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    pin.name,
                    color = t.title,
                    style = MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp, fontWeight = FontWeight.ExtraBold),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The address line is left out when it is empty, so the card shrinks to name and
                // distance.
                if (pin.address.isNotEmpty()) {
                    Text(pin.address, color = t.body, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                Text(pin.distance, color = t.primary, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold))
            }
            Spacer(Modifier.width(8.dp))
            // Closing only clears the selection in `RoutePage`; the pin stays on the map.
            Box(
                Modifier.roundButton(onClose, t.background).size(34.dp).clip(CircleShape).background(t.background),
                contentAlignment = Alignment.Center,
            ) {
                Icon(painterResource(AppIcons.close), contentDescription = texts.groceries.close, Modifier.size(16.dp), tint = t.title)
            }
        }
        Spacer(Modifier.height(10.dp))
        // In `RoutePage` this sets `pinForDirections`, which opens `DirectionsSheet` for this pin.
        PrimaryButton(
            texts.shopping.routeDirections,
            onDirections,
            modifier = Modifier.fillMaxWidth().height(46.dp),
            icon = AppIcons.location,
        )
    }
}

/** Modal sheet asking which maps app to hand the directions off to. */
@Composable
private fun DirectionsSheet(
    pin: MapPin,
    onPick: (String) -> Unit,
    onClose: () -> Unit,
) {
    val t = MadeleineTheme.colors
    val s = texts.shopping
    // With the platform default width turned off, the dialog's content can fill the screen, so the
    // sheet spans the full width at the bottom.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // A tap anywhere on the dimmed area around the sheet closes it, just like a dismiss
        // request.
        Box(
            Modifier.fillMaxSize().stillTap(onClose),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The empty tap handler on the sheet keeps taps on its own surface from closing it
            // through the outer box.
            Column(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                    .background(t.background)
                    .stillTap {}
                    .navigationBarsPadding()
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Text(
                    s.routeGetThereWith,
                    Modifier.fillMaxWidth(),
                    color = t.title,
                    style = MaterialTheme.typography.titleMedium.copy(fontSize = 21.sp, fontWeight = FontWeight.ExtraBold),
                    textAlign = TextAlign.Center,
                )
                Text(pin.name, Modifier.fillMaxWidth().padding(bottom = 4.dp), color = t.primary, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold), textAlign = TextAlign.Center)

                // Builds three choices, each with its link for this pin: two named apps get a
                // directions link, and "other" gets a geo link that any maps app can claim. The
                // links are rebuilt on every composition.
                listOf(
                    s.googleMaps to directionsUrl(MapsApp.GOOGLE, pin),
                    s.waze to directionsUrl(MapsApp.WAZE, pin),
                    s.otherMapsApp to geoUri(pin),
                ).forEach { (label, url) ->
                    OptionRow(
                        label = label,
                        selected = false,
                        onClick = { onPick(url) },
                        height = 60.dp,
                        leading = { Icon(painterResource(AppIcons.location), null, Modifier.size(22.dp), tint = t.primary) },
                        trailing = { Icon(painterResource(AppIcons.arrow), null, Modifier.size(18.dp), tint = t.primary) },
                    )
                }
            }
        }
    }
}

/**
 * One list entry per store. It shows the same name, address and distance as the card, but no close
 * or directions controls.
 */
@Composable
private fun StoreRow(store: NearbyStoreRead, pin: MapPin, onClick: () -> Unit) {
    val t = MadeleineTheme.colors
    // The tap handler sits on `raised`, before the clip and background, so the whole padded row
    // reacts to the tap.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp)
            .raised(RoundedCornerShape(22.dp), edgeOf(t.border), onClick = onClick)
            .clip(RoundedCornerShape(22.dp))
            .background(t.surface)
            .border(1.dp, t.border, RoundedCornerShape(22.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Badge(store.retailer, 48)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                pin.name,
                color = t.title,
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp, fontWeight = FontWeight.ExtraBold),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (pin.address.isNotEmpty()) {
                Text(pin.address, color = t.body, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        Spacer(Modifier.width(8.dp))
        Column(horizontalAlignment = Alignment.End) {
            Text(pin.distance, color = t.primary, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold))
            // Only a hint: the whole row is what reacts to the tap.
            Icon(painterResource(AppIcons.arrow), contentDescription = null, Modifier.size(18.dp), tint = t.primary)
        }
    }
}

/**
 * Fixed map height in dp. `CARD_SPACE` is the dp height handed to the map as the area covered by
 * the store card.
 */
private const val MAP_HEIGHT = 320
private const val CARD_SPACE = 150
