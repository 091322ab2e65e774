/*
 * Shows a camera preview that reads barcodes and turns each accepted code into a lookup, then
 * shows the outcome as a card below the preview. Each read is normalized and filtered for repeats.
 * It then goes to the optional `scan` callback, which may tick a list item through `onChecked`,
 * and then to `analyse`. All screen state lives in remembered variables that both composition and
 * the launched coroutine read and write. A `busy` flag keeps it to one lookup at a time. When the
 * analysis finds a product, the product sheet replaces the whole screen until it is closed, and
 * the card then offers a button to reopen it.
 */
package com.draravo.app.groceries

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.texts
import com.draravo.app.ui.BarcodeCamera
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.raised
import com.draravo.app.ui.edgeOf
import com.draravo.app.ui.SystemBackHandler
import fr.brinelia.api.models.ProductAnalysisRead
import kotlinx.coroutines.launch
import kotlin.time.TimeSource
import org.jetbrains.compose.resources.painterResource

/**
 * When `scan` is null, cards come only from the analysis lookup, the hand-tick hint is hidden and
 * the sheet gets no card. The default `analyse` always returns `Failed`, so without it no product
 * is ever found.
 */
@Composable
fun ScannerScreen(
    scan: (suspend (String) -> ScanResult?)?,
    onChecked: (String) -> Unit,
    onBack: () -> Unit,
    analyse: suspend (String) -> ProductLookup = { ProductLookup.Failed },
    onOpenRecipe: ((String) -> Unit)? = null,
) {
    val colors = MadeleineTheme.colors
    val scope = rememberCoroutineScope()
    var torchOn by remember { mutableStateOf(false) }
    var card by remember { mutableStateOf<ScanCard?>(null) }
    var cameraFailed by remember { mutableStateOf(false) }
    var busy by remember { mutableStateOf(false) }
    var lastCode by remember { mutableStateOf<String?>(null) }
    // Holds milliseconds measured from `started` rather than wall-clock time, so it is only
    // comparable with other values taken from that same mark.
    var lastAt by remember { mutableStateOf(0L) }
    var product by remember { mutableStateOf<ProductAnalysisRead?>(null) }
    var sheetOpen by remember { mutableStateOf(false) }
    // Remembered once, so every elapsed time counts from the first composition and is unaffected
    // by changes to the device clock.
    val started = remember { TimeSource.Monotonic.markNow() }

    SystemBackHandler(onBack)

    // Read during composition so the launched coroutine, which runs outside composition, can build
    // cards from the captured value.
    val t = texts

    // Ignores codes while a lookup runs, while the sheet is open, or when the same code was just read.
    fun onBarcode(raw: String) {
        // A code that does not normalize is dropped before the repeat check, leaving `lastCode`
        // and `lastAt` untouched.
        val normalized = normalizeBarcode(raw) ?: return
        val elapsed = started.elapsedNow().inWholeMilliseconds
        if (busy || sheetOpen || isRepeat(normalized, lastCode, lastAt, elapsed)) return
        // Recorded before the lookup starts, so the same code read again in later frames is still
        // caught by `isRepeat` once `busy` clears.
        lastCode = normalized
        lastAt = elapsed
        // Set synchronously, before the coroutine starts, so further camera callbacks return at
        // the guard above while this lookup runs.
        busy = true
        scope.launch {
            // `scan` runs first, and its checked item is reported before analysis, so a list item
            // is ticked even when the analysis later fails. `analyse` runs whatever `scan`
            // returned.
            val result = scan?.invoke(normalized)
            result?.checkedItemId?.let(onChecked)
            val analysis = analyse(normalized)
            // A card from `scan` takes precedence, and `lookupCard` is used only when `scan` is
            // null or returned null. If `scan` gives a result and the analysis is `Found`, the
            // scan card is shown but the product is still kept.
            card = result?.let { scanCard(it, t) } ?: lookupCard(analysis, t)
            // Overwritten on every lookup, so a failed analysis clears the previous product and
            // hides the sheet button on the new card.
            product = (analysis as? ProductLookup.Found)?.analysis
            if (product != null) sheetOpen = true
            busy = false
        }
    }

    // Copied into a local so the null check can smart-cast, which a delegated state property does
    // not allow.
    val shownProduct = product
    if (sheetOpen && shownProduct != null) {
        // Returning early removes the camera from composition while the sheet is open. Closing the
        // sheet only clears `sheetOpen`, so `product` survives and the card button can reopen it.
        ProductSheetScreen(
            shownProduct,
            if (scan != null) card else null,
            { sheetOpen = false },
            onOpenRecipe,
        )
        return
    }

    Column(
        Modifier.fillMaxSize().background(colors.background).statusBarsPadding()
            .navigationBarsPadding().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Box(
                Modifier.roundButton(onBack).size(44.dp).clip(CircleShape).background(colors.surface),
                contentAlignment = Alignment.Center,
            ) {
                Icon(painterResource(AppIcons.arrow), texts.back, Modifier.size(20.dp).rotate(180f), tint = colors.title)
            }
            Spacer(Modifier.width(12.dp))
            Icon(painterResource(AppIcons.sparkles), null, Modifier.size(20.dp), tint = colors.primaryLight)
            Spacer(Modifier.width(6.dp))
            Text(
                text = texts.groceries.scanProduct,
                style = MaterialTheme.typography.headlineSmall.copy(fontSize = 26.sp, fontWeight = FontWeight.ExtraBold),
                color = colors.title,
            )
        }
        Spacer(Modifier.height(8.dp))
        Text(
            text = texts.groceries.placeBarcode,
            color = colors.body,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(18.dp))

        // An aspect ratio of 1.1 makes the preview slightly wider than tall, for example 320 dp
        // wide by about 291 dp high.
        Box(
            Modifier.fillMaxWidth().aspectRatio(1.1f).clip(RoundedCornerShape(32.dp)).background(Color(0xFF353650)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Nothing in this screen resets the flag, so after a camera failure the message stays
            // for as long as the screen is composed.
            if (!cameraFailed) {
                BarcodeCamera(
                    torchOn,
                    ::onBarcode,
                    { cameraFailed = true },
                    Modifier.fillMaxSize(),
                )
            } else {
                Text(
                    text = texts.groceries.noCamera,
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.align(Alignment.Center).padding(24.dp),
                )
            }

            // `busy` is checked first, so during a second scan the searching text shows even
            // though an older card is still displayed below.
            Text(
                text = when {
                    busy -> texts.groceries.searchingProduct
                    card == null -> texts.groceries.waitingForBarcode
                    else -> texts.groceries.barcodeRead
                },
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                modifier = Modifier.align(Alignment.TopCenter).padding(top = 22.dp),
            )

            // The frame is 80% of the preview width, with a height of width / 1.9, for example 256
            // dp by about 135 dp.
            Corners(
                colors.primaryLight,
                Modifier.align(Alignment.Center).fillMaxWidth(0.8f).aspectRatio(1.9f),
            )

            // The press colour and the background follow the same torch state. The content
            // description names the action the next tap will perform.
            Box(
                Modifier.align(Alignment.BottomCenter).padding(bottom = 20.dp)
                    .roundButton(
                        { torchOn = !torchOn },
                        if (torchOn) colors.primaryLight else Color.White.copy(alpha = 0.12f),
                    )
                    .size(52.dp).clip(CircleShape)
                    .background(if (torchOn) colors.primaryLight else Color.White.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painterResource(AppIcons.flashlight),
                    if (torchOn) texts.groceries.torchOff else texts.groceries.torchOn,
                    Modifier.size(24.dp),
                    tint = Color.White,
                )
            }
        }

        // The card stays until a later lookup replaces it, so it still shows while the preview
        // waits for the next code.
        card?.let { shown ->
            Spacer(Modifier.height(18.dp))
            Column(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(28.dp)).background(colors.surface)
                    .border(1.dp, colors.border, RoundedCornerShape(28.dp)).padding(18.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // `good` chooses both the ring colour and whether a check icon or an "i"
                    // marker is drawn inside the ring.
                    Box(
                        Modifier.size(28.dp).clip(CircleShape)
                            .border(2.dp, if (shown.good) colors.success else colors.primaryLight, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        if (shown.good) {
                            Icon(painterResource(AppIcons.check), null, Modifier.size(18.dp), tint = colors.success)
                        } else {
                            Text(
                                text = "i",
                                color = colors.primaryLight,
                                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                            )
                        }
                    }
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = shown.title,
                        color = colors.title,
                        style = MaterialTheme.typography.titleMedium.copy(fontSize = 19.sp, fontWeight = FontWeight.ExtraBold),
                    )
                }
                Spacer(Modifier.height(8.dp))
                Text(
                    text = shown.text,
                    color = colors.body,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Shown only while the latest lookup found a product, and it reopens the sheet for
                // that product.
                if (product != null) {
                    Spacer(Modifier.height(12.dp))
                    Box(
                        Modifier.raised(RoundedCornerShape(50), edgeOf(colors.accentSoft)) { sheetOpen = true }
                            .clip(RoundedCornerShape(50)).background(colors.accentSoft)
                            .padding(horizontal = 14.dp, vertical = 8.dp),
                    ) {
                        Text(
                            text = texts.shopping.seeProductSheet,
                            color = colors.title,
                            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                        )
                    }
                }
            }
        }

        Spacer(Modifier.height(14.dp))
        // Shown only when a `scan` callback exists, since only then are list items being checked
        // off.
        if (scan != null) {
            Row(
                Modifier.padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    Modifier.size(22.dp).clip(RoundedCornerShape(6.dp))
                        .border(2.dp, colors.primaryLight, RoundedCornerShape(6.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(painterResource(AppIcons.check), null, Modifier.size(16.dp), tint = colors.primaryLight)
                }
                Spacer(Modifier.width(10.dp))
                Text(
                    text = texts.groceries.tickByHand,
                    color = colors.title,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                )
            }
        }

        // The weighted spacer takes the leftover height, which pins the back button to the bottom
        // of the column.
        Spacer(Modifier.weight(1f))
        // Calls the same `onBack` that the system back handler and the top arrow button use.
        Box(
            Modifier.fillMaxWidth().raised(RoundedCornerShape(50), edgeOf(colors.border), onClick = onBack)
                .height(56.dp).clip(RoundedCornerShape(50)).background(colors.surface)
                .border(1.dp, colors.border, RoundedCornerShape(50)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = texts.groceries.backToList,
                color = colors.title,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
            )
        }
        Spacer(Modifier.height(8.dp))
    }
}

// Draws the four corner brackets of the scan frame.
@Composable
private fun Corners(color: Color, modifier: Modifier) {
    Canvas(modifier) {
        // The bracket arm is 18% of the shorter side. On a 256 × 135 px frame that gives about 24
        // px.
        val length = size.minDimension * 0.18f
        val stroke = 3.dp.toPx()
        val w = size.width
        val h = size.height
        // A square cap extends each stroke by half its width past both ends, so the two arms
        // meeting at a corner close without a notch.
        fun line(from: Offset, to: Offset) {
            drawLine(color, from, to, stroke, StrokeCap.Square)
        }
        // Each pair of lines starts at one corner and runs inward along its two edges, covering
        // the top-left, top-right, bottom-left and bottom-right corners in turn.
        line(Offset(0f, 0f), Offset(length, 0f))
        line(Offset(0f, 0f), Offset(0f, length))
        line(Offset(w, 0f), Offset(w - length, 0f))
        line(Offset(w, 0f), Offset(w, length))
        line(Offset(0f, h), Offset(length, h))
        line(Offset(0f, h), Offset(0f, h - length))
        line(Offset(w, h), Offset(w - length, h))
        line(Offset(w, h), Offset(w, h - length))
    }
}
