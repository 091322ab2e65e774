/*
 * Runs the whole photo-to-stock flow for one storage zone on a single full screen, in three steps:
 * taking photos, reading them, and reviewing what was found. FridgePhotoHost owns all the state:
 * the base64 photo list, the current PhotoStep and a saving flag. The private composables below it
 * hold no state of their own and report every change back through callbacks. Reading a photo goes
 * to the server through calls.scan. Any Review step holds the scan it came from, so calls.confirm
 * can send that scanId together with the edited lines. A failed scan goes back to Taking and keeps
 * the photos, while a failed confirm stays on Review.
 */
package com.draravo.app.fridge

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.decodeToImageBitmap
import org.jetbrains.compose.resources.painterResource
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.launch
import com.draravo.app.i18n.Strings
import com.draravo.app.mascot.Mascot
import com.draravo.app.mascot.MascotState
import com.draravo.app.onboarding.IngredientRef
import com.draravo.app.onboarding.IngredientSearchField
import com.draravo.app.theme.MadeleineTheme
import com.draravo.app.ui.AppIcons
import com.draravo.app.ui.PrimaryButton
import com.draravo.app.ui.SecondaryButton
import com.draravo.app.ui.SystemBackHandler
import com.draravo.app.ui.rememberPhotoTaker
import com.draravo.app.ui.roundButton
import com.draravo.app.ui.tappable
import com.draravo.app.ui.texts
import fr.brinelia.api.models.ScanZone

/**
 * The whole "photos" flow as ONE full-screen: take a few photos,
 * "Read the photos", review the foods, untick what is wrong, store the rest.
 */
@Composable
fun FridgePhotoHost(
    zone: ScanZone,
    calls: FridgePhotoCalls,
    onClose: () -> Unit,
    /** Everything stored: receives the message to show. */
    onDone: (message: String) -> Unit,
    onSay: (String) -> Unit,
) {
    val colors = MadeleineTheme.colors
    // The coroutines started by readPhotos and store run in this scope, so they are cancelled if
    // the host leaves composition before the server answers.
    val scope = rememberCoroutineScope()
    val s = texts
    // Photos are base64 strings (thumbnail decodes them that way), kept in the order taken and
    // removed by position.
    val photos = remember { mutableStateOf<List<String>>(emptyList()) }
    // This one value decides both the body and the bottom button; its Review variant carries the
    // scan and the lines the user edits.
    val step = remember { mutableStateOf<PhotoStep>(PhotoStep.Taking) }
    // Blocks a second confirm while one is in flight, and drives the disabled "storing" button.
    val saving = remember { mutableStateOf(false) }
    // A null pick means nothing was taken and is ignored. Extra photos past the cap are cut by
    // take: with a cap of 3 and three photos held, a fourth is dropped.
    val takePhoto = rememberPhotoTaker(
        onTaken = { picked ->
            if (picked != null) photos.value = (photos.value + picked).take(MAX_PHOTOS)
        },
        onNoCamera = { onSay(s.fridge.noCamera) },
    )

    // Only reachable from a Review with no lines; it clears the photos so the user starts over.
    fun retake() {
        photos.value = emptyList()
        step.value = PhotoStep.Taking
    }

    // Reading is set before launching, so the bottom button turns into a plain spacer at once and
    // the scan cannot be started twice. The photo list is read as it stands at launch.
    fun readPhotos() {
        step.value = PhotoStep.Reading
        scope.launch {
            // A successful read becomes a Review whose editable lines are built once from the scan
            // by photoLines.
            when (val result = calls.scan(zone, photos.value)) {
                is PhotoScanResult.Read -> {
                    step.value = PhotoStep.Review(
                        scan = result.scan,
                        lines = photoLines(result.scan, s),
                    )
                }
                is PhotoScanResult.Failed -> {
                    // The photos are left in place, so the user can try "Read" again straight away
                    // or remove a photo first.
                    step.value = PhotoStep.Taking
                    onSay(photoErrorMessage(result.status, s))
                }
            }
        }
    }

    // The saving check makes repeat taps no-ops while a confirm runs. A non-null message from
    // confirmProblem stops the submit before saving is set, so nothing is sent.
    fun store(current: PhotoStep.Review) {
        if (saving.value) return
        confirmProblem(current.lines, s)?.let {
            onSay(it)
            return
        }
        // Set before launch so the next composition already shows the storing label and the
        // disabled button.
        saving.value = true
        scope.launch {
            // Uses the Review captured when the button was tapped, so edits made during the
            // request are not part of this submit.
            val result = calls.confirm(current.scan.scanId, confirmItems(current.lines))
            // Cleared for both outcomes. After a failure the user stays on Review and can tap
            // again; after success the host hands control to onDone and does not change step
            // itself.
            saving.value = false
            when (result) {
                is PhotoConfirmResult.Done ->
                    onDone(addedMessage(result.read, zone, s))
                is PhotoConfirmResult.Failed ->
                    onSay(photoErrorMessage(result.status, s))
            }
        }
    }

    // Back = way out, like the close button.
    SystemBackHandler(onBack = onClose)

    // Read once so the body and the bottom button branch on the same step within a composition.
    val current = step.value
    Column(
        Modifier
            .fillMaxSize()
            .background(colors.background)
            .statusBarsPadding(),
    ) {
        // ── Top bar ──
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Closing here calls the same onClose as system back, whatever the step, so a scan or
            // confirm in flight can be left.
            Box(
                Modifier
                    .roundButton(onClick = onClose)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(colors.surface),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painterResource(AppIcons.close),
                    contentDescription = s.groceries.close,
                    modifier = Modifier.size(22.dp),
                    tint = colors.title,
                )
            }
            Spacer(Modifier.width(12.dp))
            // The title depends on the zone through photoTitle.
            Text(
                text = photoTitle(zone, s),
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                ),
                color = colors.title,
            )
        }

        // ── Body ──
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {
            when (current) {
                // Removal rebuilds the list without the tapped position: removing index 1 from [a,
                // b, c] leaves [a, c].
                PhotoStep.Taking -> Taking(
                    photos = photos.value,
                    onAdd = takePhoto,
                    onRemove = { n -> photos.value = photos.value.filterIndexed { i, _ -> i != n } },
                )
                PhotoStep.Reading -> Reading()
                is PhotoStep.Review -> Review(
                    review = current,
                    search = calls.search,
                    onLines = { lines -> step.value = current.copy(lines = lines) },
                )
            }
            Spacer(Modifier.height(16.dp))
        }

        // ── Bottom button ──
        val bottomModifier = Modifier
            .navigationBarsPadding()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .fillMaxWidth()
        // The bottom slot follows the step. Taking with no photos offers the camera, and Taking
        // with photos offers "Read". Reading shows only an empty spacer with the same insets, so
        // the layout does not jump. Review shows retake when the read found nothing, otherwise
        // store.
        when (current) {
            PhotoStep.Taking -> if (photos.value.isEmpty()) {
                PrimaryButton(
                    text = s.fridge.takePhoto,
                    onClick = takePhoto,
                    modifier = bottomModifier,
                    icon = AppIcons.camera,
                )
            } else {
                // The label depends on how many photos will be sent.
                PrimaryButton(
                    text = readButtonLabel(photos.value.size, s),
                    onClick = { readPhotos() },
                    modifier = bottomModifier,
                    icon = AppIcons.sparkles,
                )
            }
            PhotoStep.Reading -> Spacer(bottomModifier)
            is PhotoStep.Review -> if (current.lines.isEmpty()) {
                // Clears the photos as well as the step, so the next read starts from an empty
                // set.
                SecondaryButton(
                    text = s.fridge.retakePhotos,
                    onClick = { retake() },
                    modifier = bottomModifier,
                )
            } else {
                // The button stays in place while saving but is disabled and relabelled, and the
                // saving check inside store is a second guard.
                PrimaryButton(
                    text = if (saving.value) s.fridge.storing
                    else s.fridge.storeIn(placeLabel(zone, s)),
                    onClick = { store(current) },
                    enabled = !saving.value,
                    modifier = bottomModifier,
                )
            }
        }
    }
}

/**
 * Every zone other than freezer and cupboard uses the fridge wording.
 */
private fun placeLabel(zone: ScanZone, s: Strings): String = when (zone) {
    ScanZone.freezer -> s.fridge.theFreezer
    ScanZone.cupboard -> s.fridge.theCupboard
    else -> s.fridge.theFridge
}

/** Decodes a base64 photo to a bitmap; null if undecodable. */
@OptIn(ExperimentalEncodingApi::class)
private fun thumbnail(base64: String): ImageBitmap? =
    runCatching { Base64.decode(base64).decodeToImageBitmap() }.getOrNull()

/**
 * Shows the reassurance card, then the photos as a two-column grid of tiles with an extra "take"
 * tile while canAddPhoto allows another.
 */
@Composable
private fun Taking(
    photos: List<String>,
    onAdd: () -> Unit,
    onRemove: (Int) -> Unit,
) {
    val colors = MadeleineTheme.colors
    val s = texts
    Spacer(Modifier.height(8.dp))
    // The welcoming promise — clear that the photos are never kept.
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(colors.surface)
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Mascot(state = MascotState.HAPPY, modifier = Modifier.size(110.dp))
        Spacer(Modifier.height(10.dp))
        Text(
            text = s.fridge.takeUpTo(MAX_PHOTOS),
            color = colors.title,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold),
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = s.fridge.photosNotKept,
            color = colors.body,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
        )
    }

    // Tiles are numbered 0 up to the tile count and cut into rows of two. Two photos plus the take
    // tile give three tiles: rows [0, 1] and [2].
    Spacer(Modifier.height(18.dp))

    // The photo grid : taken photos + the "take" tile while below the cap.
    val tiles = photos.size + if (canAddPhoto(photos.size)) 1 else 0
    (0 until tiles).chunked(2).forEach { row ->
        Row(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            row.forEach { index ->
                val tile = Modifier
                    .weight(1f)
                    .height(150.dp)
                    .clip(RoundedCornerShape(20.dp))
                // Indices below the photo count are photos; the one index equal to it is the take
                // tile.
                if (index < photos.size) {
                    Box(
                        tile.background(colors.accentSoft),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Decoding is keyed on the base64 text, so it reruns only when a different
                        // photo lands in this slot, for example after an earlier one is removed.
                        val bitmap = remember(photos[index]) { thumbnail(photos[index]) }
                        // A photo that fails to decode still gets its tile background and remove
                        // button, just with no picture.
                        bitmap?.let {
                            Image(
                                bitmap = it,
                                contentDescription = s.fridge.photoNumber(index + 1),
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                            )
                        }
                        // The remove button passes the tile's index, which matches the photo's
                        // position in the list at this composition.
                        Box(
                            Modifier
                                .align(Alignment.TopEnd)
                                .padding(8.dp)
                                .roundButton(onClick = { onRemove(index) })
                                .size(30.dp)
                                .clip(CircleShape)
                                .background(colors.surface),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Numbers start at 1 for people: the first tile is read as photo 1.
                            Icon(
                                painterResource(AppIcons.close),
                                contentDescription = s.fridge.removePhoto(index + 1),
                                modifier = Modifier.size(16.dp),
                                tint = colors.title,
                            )
                        }
                    }
                } else {
                    // The take tile launches the same photo taker as the bottom button, and its
                    // text switches from "take" to "add" once a photo exists.
                    Column(
                        Modifier
                            .tappable(onAdd)
                            .then(tile)
                            .border(2.dp, colors.primaryLight, RoundedCornerShape(20.dp)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Icon(
                            painterResource(AppIcons.camera),
                            contentDescription = null,
                            modifier = Modifier.size(30.dp),
                            tint = colors.primary,
                        )
                        Spacer(Modifier.height(6.dp))
                        Text(
                            text = if (photos.isEmpty()) s.fridge.takePhoto else s.fridge.addPhoto,
                            color = colors.primary,
                            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.ExtraBold),
                        )
                    }
                }
            }
            // A lone tile in the last row gets an equal-weight spacer beside it, so it keeps half
            // the width instead of stretching.
            if (row.size == 1) Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * A static waiting view with nothing to tap; only close or back leaves it while the scan runs.
 */
@Composable
private fun Reading() {
    val colors = MadeleineTheme.colors
    val s = texts
    Spacer(Modifier.height(60.dp))
    Mascot(state = MascotState.RUNNING, modifier = Modifier.fillMaxWidth().height(150.dp))
    Spacer(Modifier.height(16.dp))
    Text(
        text = s.fridge.lookingAtPhotos,
        modifier = Modifier.fillMaxWidth(),
        color = colors.title,
        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold),
    )
    Text(
        text = s.fridge.fewSeconds,
        modifier = Modifier.fillMaxWidth(),
        color = colors.muted,
        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Either shows the empty-result view or lists one card per line. Every edit is sent upward as a
 * whole new line list, which the host copies into its Review step.
 */
@Composable
private fun Review(
    review: PhotoStep.Review,
    search: suspend (String) -> List<IngredientRef>,
    onLines: (List<PhotoLine>) -> Unit,
) {
    val colors = MadeleineTheme.colors
    val s = texts
    Spacer(Modifier.height(8.dp))
    if (review.lines.isEmpty()) {
        Spacer(Modifier.height(40.dp))
        Mascot(state = MascotState.SAD, modifier = Modifier.fillMaxWidth().height(130.dp))
        Spacer(Modifier.height(12.dp))
        Text(
            text = emptyScanMessage(s),
            modifier = Modifier.fillMaxWidth(),
            color = colors.title,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.ExtraBold),
        )
        // Stops here so the header and list are not drawn for an empty scan.
        return
    }
    Text(
        text = s.fridge.foundFoods(review.lines.size),
        color = colors.title,
        style = MaterialTheme.typography.titleMedium.copy(
            fontSize = 19.sp,
            fontWeight = FontWeight.ExtraBold,
        ),
    )
    Text(
        text = s.fridge.untickWhatIsNot,
        color = colors.body,
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(Modifier.height(12.dp))
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Each callback passes line.index and the full current list to toggled, matched or chosen.
        // Their result replaces all the lines, so the cards always redraw from the host's copy.
        review.lines.forEach { line ->
            LineCard(
                line = line,
                search = search,
                onToggle = { onLines(toggled(review.lines, line.index)) },
                onMatch = { ref ->
                    onLines(matched(review.lines, line.index, ref))
                },
                onChoice = { choice -> onLines(chosen(review.lines, line.index, choice)) },
            )
        }
    }
}

/**
 * Draws one detected food: a tick row, a search field when the food is not matched, and stock
 * choices when needed.
 */
@Composable
private fun LineCard(
    line: PhotoLine,
    search: suspend (String) -> List<IngredientRef>,
    onToggle: () -> Unit,
    onMatch: (IngredientRef) -> Unit,
    onChoice: (StockChoice) -> Unit,
) {
    val colors = MadeleineTheme.colors
    val s = texts
    // A line counts as known only when it carries an ingredientId. Unknown lines get a muted name,
    // a hint under it and the search field below.
    val known = line.ingredientId != null
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(colors.surface)
            .padding(14.dp),
    ) {
        // The whole row toggles the line, not just the small box.
        Row(
            Modifier
                .fillMaxWidth()
                .tappable(onToggle),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier
                    .size(26.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (line.selected) colors.primary else colors.surface)
                    .border(
                        2.dp,
                        if (line.selected) colors.primary else colors.border,
                        RoundedCornerShape(8.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                if (line.selected) {
                    Icon(
                        painterResource(AppIcons.check),
                        contentDescription = s.fridge.ticked,
                        modifier = Modifier.size(18.dp),
                        tint = colors.onPrimary,
                    )
                }
            }
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    text = line.name,
                    color = if (known) colors.title else colors.muted,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                )
                if (!known) {
                    Text(
                        text = s.fridge.unknownFood,
                        color = colors.muted,
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
                    )
                }
                // The warning is independent of known, so a matched food can still be flagged.
                if (line.lowConfidence) {
                    Text(
                        text = lowConfidenceLabel(s),
                        color = colors.alert,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                }
            }
            // Empty quantity text shows nothing rather than a blank column.
            if (line.quantityLabel.isNotEmpty()) {
                Text(
                    text = line.quantityLabel,
                    color = colors.title,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.ExtraBold),
                )
            }
        }

        if (!known) {
            Spacer(Modifier.height(10.dp))
            // The query starts from the name that was detected, is remembered per line index and
            // disappears with the field once the line becomes known.
            val searchText = remember(line.index) { mutableStateOf(line.detectedName) }
            // Unknown food: pick a match from the vocabulary.
            IngredientSearchField(
                query = searchText.value,
                onQueryChange = { searchText.value = it },
                chosenIds = emptySet(),
                search = search,
                onAdd = onMatch,
                placeholder = s.fridge.chooseFood,
                icon = AppIcons.search,
            )
        }

        // Already in stock: one choice per ticked line.
        if (line.selected && line.inStock.isNotEmpty()) {
            // Stock choices appear only for a ticked line that already has stock, so unticking a
            // line hides its choice.
            Spacer(Modifier.height(10.dp))
            Text(
                text = inStockLabel(line.inStock, s),
                color = colors.title,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
            )
            Spacer(Modifier.height(6.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // One pill per StockChoice entry, with the line's current choice filled. Tapping a
                // pill calls onChoice even when it is already picked.
                StockChoice.entries.forEach { choice ->
                    val picked = line.choice == choice
                    Box(
                        Modifier
                            .weight(1f)
                            .tappable { onChoice(choice) }
                            .clip(RoundedCornerShape(50))
                            .background(if (picked) colors.primary else colors.background)
                            .border(
                                1.dp,
                                if (picked) colors.primary else colors.border,
                                RoundedCornerShape(50),
                            )
                            .padding(horizontal = 8.dp, vertical = 10.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = choice.label(s),
                            color = if (picked) colors.onPrimary else colors.title,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontSize = 13.sp,
                                fontWeight = FontWeight.ExtraBold,
                            ),
                            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}
