package com.draravo.app.fridge

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import com.draravo.app.onboarding.IngredientRef
import com.draravo.app.recipe.formatQuantity

import fr.brinelia.api.apis.PantryApi
import fr.brinelia.api.models.Confidence
import fr.brinelia.api.models.ConfirmItem
import fr.brinelia.api.models.PantryItemRead
import fr.brinelia.api.models.PantryScanConfirm
import fr.brinelia.api.models.PantryScanConfirmRead
import fr.brinelia.api.models.PantryScanCreate
import fr.brinelia.api.models.PantryScanRead
import fr.brinelia.api.models.ScanImage
import fr.brinelia.api.models.ScanZone

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

/** At most four images are sent per scan. */
const val MAX_PHOTOS = 4

/**
 * The zone a photo is read against, or null on the leftovers tab, which has no photo zone.
 */
fun photoZone(tab: FridgeTab): ScanZone? = when (tab) {
  FridgeTab.FRIDGE -> ScanZone.fridge
  FridgeTab.FREEZER -> ScanZone.freezer
  FridgeTab.CUPBOARD -> ScanZone.cupboard
  // Leftovers are never scanned, so callers must handle null.
  FridgeTab.LEFTOVERS -> null
}

private fun placeName(zone: ScanZone, s: Strings): String = when (zone) {
  ScanZone.freezer -> s.fridge.placeFreezer
  ScanZone.cupboard -> s.fridge.placeCupboard
  // fridge is the default
  else -> s.fridge.placeFridge
}

// ── helpers ────────────────────────────────────────────────────────────────────────────────

/** Title for reading a place's photos. */
fun photoTitle(zone: ScanZone, s: Strings = FrStrings): String =
  s.fridge.readPlace(placeName(zone, s))

/** The read button's label, naming the photo count. */
fun readButtonLabel(count: Int, s: Strings = FrStrings): String = s.fridge.readPhotos(count)

/** Label for the per-food stock choice. */
fun StockChoice.label(s: Strings = FrStrings): String =
  if (this == StockChoice.REPLACE) s.fridge.replaceWithPhoto else s.fridge.keepOld

/** A quantity and unit (pieces when none) as readable text; empty when there is no quantity. */
private fun quantityLabel(quantity: Double?, unit: String?, s: Strings = FrStrings): String {
  if (quantity == null) return ""
  // A null unit is counted as pieces.
  return formatQuantity(quantity, unit ?: "piece", s)
}

/**
 * The read's proposals as rows to tick. Named foods start selected; the others don't.
 */
fun photoLines(scan: PantryScanRead, s: Strings = FrStrings): List<PhotoLine> =
  scan.proposals.mapIndexed { i, p ->
    PhotoLine(
      index = i,
      detectedName = p.detectedName,
      ingredientId = p.ingredientId,
      name = p.ingredientName?.let { name(s, it, p.ingredientNameEn) } ?: p.detectedName,
      quantity = p.quantity,
      unit = p.unit,
      quantityLabel = quantityLabel(p.quantity, p.unit, s),
      lowConfidence = p.confidence == Confidence.low,
      inStock = p.inStock.orEmpty(),
      selected = p.ingredientId != null,
      choice = null,
    )
  }

/**
 * Lines are matched by their stored index, not their position in the list.
 */
private fun List<PhotoLine>.update(index: Int, change: (PhotoLine) -> PhotoLine): List<PhotoLine> =
  map { if (it.index == index) change(it) else it }

/** Tick or untick a named line; unnamed lines don't tick. */
fun toggled(lines: List<PhotoLine>, index: Int): List<PhotoLine> = lines.update(index) {
  // Unnamed lines stay as they are; matched is the only way to name and select them.
  if (it.ingredientId == null) it else it.copy(selected = !it.selected)
}

/** Name the food the read couldn't and select it; its stock and choice are cleared. */
fun matched(lines: List<PhotoLine>, index: Int, ingredient: IngredientRef): List<PhotoLine> =
  lines.update(index) {
    // Clearing inStock means the matched food needs no replace-or-keep choice, and confirmItems
    // sends none for it.
    it.copy(ingredientId = ingredient.id, name = ingredient.name, inStock = emptyList(), selected = true, choice = null)
  }

/** Record the house preference for a food already in stock. */
fun chosen(lines: List<PhotoLine>, index: Int, choice: StockChoice): List<PhotoLine> =
  lines.update(index) { it.copy(choice = choice) }

/** The soft note for a read the model was unsure of. */
fun lowConfidenceLabel(s: Strings = FrStrings): String = s.fridge.notSure

/** The already-in-stock note, with the stocked amounts when any are known. */
fun inStockLabel(items: List<PantryItemRead>, s: Strings = FrStrings): String {
  // Stock entries with no quantity are left out. If none has one, the plain already-there note is
  // used; otherwise the amounts are joined with " + ".
  val stocks = items.mapNotNull { item -> item.quantity?.let { quantityLabel(it, item.unit, s) } }
  return if (stocks.isEmpty()) s.fridge.alreadyThere
  else s.fridge.alreadyThereWith(stocks.joinToString(" + "))
}

// ── confirm ────────────────────────────────────────────────────────────────────────────────

/** Why the ticked lines can't be confirmed yet, or null when they can. */
fun confirmProblem(lines: List<PhotoLine>, s: Strings = FrStrings): String? {
  // Selected lines with no ingredient are skipped, matching the filter in confirmItems.
  val ticked = lines.filter { it.selected && it.ingredientId != null }
  return when {
    ticked.isEmpty() -> s.fridge.tickOneFood
    // Only ticked lines matter here. A ticked food already in stock blocks confirming until
    // replace or keep is picked.
    ticked.any { it.inStock.isNotEmpty() && it.choice == null } -> s.fridge.sayReplaceOrKeep
    else -> null
  }
}

/** The ticked proposals as the contract's `ConfirmItem`s. A choice is only sent for foods already in stock. */
fun confirmItems(lines: List<PhotoLine>): List<ConfirmItem> = lines.filter { it.selected && it.ingredientId != null }.map { line ->
  ConfirmItem(
    ingredientId = line.ingredientId!!,
    ifInStock = if (line.inStock.isEmpty()) null else line.choice?.api,
    quantity = line.quantity,
    unit = line.unit,
  )
}

// ── copy, by failure ───────────────────────────────────────────────────────────────────────

/** The message for a failed reading, by HTTP status. */
fun photoErrorMessage(status: Int?, s: Strings = FrStrings): String = when (status) {
  // A null status and any unlisted code fall through to the generic no-answer message.
  402 -> s.fridge.photoPremium
  429 -> s.fridge.tooManyReadings
  422 -> s.fridge.couldNotRead
  503 -> s.fridge.readingUnavailable
  502 -> s.fridge.readingFailed
  409 -> s.fridge.alreadyStored
  else -> s.serverNoAnswer
}

/** The message when a read recognised no food. */
fun emptyScanMessage(s: Strings = FrStrings): String = s.fridge.noFoodRecognised

fun addedMessage(read: PantryScanConfirmRead, zone: ScanZone, s: Strings = FrStrings): String {
  val stored = read.added.size
  // Zero added means every ticked food was kept as it was.
  val head = if (stored == 0) s.fridge.nothingNewKeptOld else s.fridge.stored(stored, placeName(zone, s))
  // Conflicting foods are named after the head sentence, separated by commas.
  if (read.conflicts.isEmpty()) return head
  val held = read.conflicts.joinToString(", ") { name(s, it.ingredientName, it.ingredientNameEn) }
  return "$head ${s.fridge.notAddedUnits(held)}"
}

// ── transport ──────────────────────────────────────────────────────────────────────────────

/**
 * Send up to four photos for reading. A failed or thrown request comes back as a failure;
 * cancellation is passed on.
 */
suspend fun scanPhotos(
  client: HttpClient,
  baseUrl: String,
  accessToken: String,
  householdId: String,
  zone: ScanZone,
  jpegsBase64: List<String>,
): PhotoScanResult = try {
  val api = PantryApi(baseUrl, client).apply { setBearerToken(accessToken) }
  // Photos past MAX_PHOTOS are dropped without notice; callers should gate adding with
  // canAddPhoto.
  val response = api.scanPantry(
    householdId,
    PantryScanCreate(
      images = jpegsBase64.take(MAX_PHOTOS).map { ScanImage(it, ScanImage.MediaType.imageSlashJpeg) },
      zone = zone,
    ),
  )
  // A non-success response keeps its HTTP status so photoErrorMessage can pick a specific message.
  if (response.success) PhotoScanResult.Read(response.body()) else PhotoScanResult.Failed(response.status)
} catch (e: CancellationException) {
  // Coroutine cancellation must escape rather than be caught as a generic failure below, or a
  // cancelled scope would go on to show an error.
  throw e
} catch (e: Exception) {
  // Thrown requests (network, decoding) carry no status, so photoErrorMessage shows the generic
  // no-answer message.
  PhotoScanResult.Failed(null)
}

/** Store the ticked proposals. */
suspend fun confirmPhotos(
  client: HttpClient,
  baseUrl: String,
  accessToken: String,
  householdId: String,
  scanId: String,
  items: List<ConfirmItem>,
): PhotoConfirmResult = try {
  val api = PantryApi(baseUrl, client).apply { setBearerToken(accessToken) }
  val response = api.confirmScan(householdId, scanId, PantryScanConfirm(items))
  if (response.success) PhotoConfirmResult.Done(response.body()) else PhotoConfirmResult.Failed(response.status)
} catch (e: CancellationException) {
  // Cancellation is rethrown for the same reason as in scanPhotos.
  throw e
} catch (e: Exception) {
  PhotoConfirmResult.Failed(null)
}

/** Whether another photo can be added. */
fun canAddPhoto(count: Int): Boolean = count < MAX_PHOTOS
