package com.draravo.app.stores

import com.draravo.app.groceries.offersDrive
import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import fr.brinelia.api.apis.CartApi
import fr.brinelia.api.apis.StoresApi
import fr.brinelia.api.models.CartExportRead
import fr.brinelia.api.models.CartExportRequest
import fr.brinelia.api.models.FavoriteStorePut
import fr.brinelia.api.models.FavoriteStoreRead
import fr.brinelia.api.models.HouseholdRetailersPut
import fr.brinelia.api.models.HouseholdRetailersRead
import fr.brinelia.api.models.NearbyStoreRead
import fr.brinelia.api.models.NearbyStoresRead
import fr.brinelia.api.models.NearbyStoresRequest
import fr.brinelia.api.models.RetailService
import fr.brinelia.api.models.RetailerRead

import io.ktor.client.HttpClient

import java.util.concurrent.CancellationException

import kotlin.math.round
import kotlin.math.roundToLong

/** The 28 retailers that have a logo asset. A retailer outside this set still
 *  shows its badge instead. */
val RETAILER_LOGOS: Set<String> = setOf(
    "huit_a_huit", "aldi", "auchan", "bio_c_bon", "biocoop", "carrefour",
    "casino", "cocci_market", "colruyt", "cora", "leclerc", "franprix", "g20",
    "grand_frais", "intermarche", "la_vie_claire", "leader_price",
    "comptoirs_bio", "lidl", "monoprix", "naturalia", "netto", "picard",
    "proxi", "match", "systeme_u", "thiriet", "vival",
)

/** Letter marks used for retailers whose badge is not simply their initial. */
private val BADGES: Map<String, String> = mapOf(
    "intermarche" to "Inter",
    "systeme_u" to "U",
)

/**
 * The logo asset a retailer shows as, or `null` to fall back to the badge.
 *
 * Only a slug in [RETAILER_LOGOS] qualifies, because only those have an asset
 * that exists. Anything else -- including a retailer with no slug at all --
 * renders as its [retailerBadge] instead of a broken image.
 */
fun retailerLogo(retailer: RetailerRead): String? =
    retailer.slug?.takeIf { it in RETAILER_LOGOS }?.let { "retailer_$it" }

/** The short mark shown beside a store name: a mapped abbreviation, else the
 *  name's first letter or digit in upper case, else `?`. */
fun retailerBadge(retailer: RetailerRead): String {
    // The mapped abbreviation takes precedence over the initial, so "intermarche" always shows
    // "Inter".
    val mapped = retailer.slug?.let { BADGES[it] }
    if (mapped != null) return mapped
    // Leading spaces and punctuation are skipped. A name with no letter or digit falls through to
    // "?".
    val initial = retailer.name.firstOrNull { it.isLetterOrDigit() }
    // uppercase() returns a String, which can be longer than one character for some letters.
    return initial?.uppercase() ?: "?"
}

/**
 * The retailer's brand colour as a `0xAARRGGBB` value, or `null` when the hex
 * is missing or malformed -- then the caller falls back to a neutral tone
 * rather than painting from a bad value.
 */
fun brandArgb(hex: String?): Long? {
    // Only a single leading '#' is stripped, so "1A2B3C" and "#1A2B3C" both parse, while a null
    // hex returns null before any parsing.
    val raw = hex?.removePrefix("#") ?: return null
    // Exactly six hex digits: the three-digit shorthand and eight-digit forms that carry their own
    // alpha both return null.
    if (raw.length != 6) return null
    val rgb = raw.toLongOrNull(16) ?: return null
    // Alpha is forced to fully opaque, e.g. "#1A2B3C" gives 0xFF1A2B3C.
    return 0xFF000000L or rgb
}

/** The services offered, in the order a shopper reads them. */
private val SERVICE_ORDER = listOf(
    RetailService.drive,
    RetailService.delivery,
    RetailService.pickup,
)

/** The services this build can name, in [SERVICE_ORDER]. Anything else the
 *  retailer lists is dropped rather than mislabelled. */
private fun knownServices(retailer: RetailerRead): List<RetailService> =
    SERVICE_ORDER.filter { it in (retailer.services ?: emptyList()) }

/**
 * The per-store label for the primary service. Checks [RetailService.drive]
 * first, and falls back to the in-store label so a store with no known service
 * still says something true.
 */
fun serviceLabel(retailer: RetailerRead, s: Strings = FrStrings): String = when (knownServices(retailer).firstOrNull()) {
    // The list is already in SERVICE_ORDER, so drive wins over delivery whatever order the
    // retailer lists them in.
    RetailService.drive -> s.groceries.serviceDriveAvailable
    RetailService.delivery -> s.groceries.serviceDelivery
    RetailService.pickup -> s.groceries.servicePickupInStore
    else -> s.groceries.serviceInStore
}

/**
 * Every service the retailer offers, joined for a settings subtitle.
 *
 * Only the labels this build knows are included; when there are none, the
 * in-store label stands in.
 */
fun retailerServicesText(retailer: RetailerRead, s: Strings = FrStrings): String =
    knownServices(retailer)
        .map {
            // knownServices keeps only the three ordered services, so the else branch here is only
            // ever pickup.
            when (it) {
                RetailService.drive -> s.groceries.serviceDrive
                RetailService.delivery -> s.groceries.serviceDelivery
                else -> s.groceries.servicePickup
            }
        }
        .ifEmpty { listOf(s.groceries.serviceInStore) }
        .joinToString(" · ")

/**
 * A shopper-readable distance for a list row.
 *
 * The precise bands are for a reply computed from an exact position. Coarse
 * prose is for an approximation, where "1.2 km" would promise a digit nobody
 * earned.
 */
fun distanceLabel(km: Double, precise: Boolean, s: Strings = FrStrings): String {
    if (!precise) {
        // Approximate distances never show decimals. Below 1 km they use fixed wording, and from 1
        // km they round to whole km, so 2.5 gives 3.
        if (km < 1.0) return s.groceries.lessThan1Km
        return s.groceries.aboutKm(km.roundToLong())
    }

    // Round to the 10 m we actually show before choosing a band.
    val metres = (km * 100.0).roundToLong() * 10
    // Example: 0.044 km becomes 40 m and reads as under 50 m; 0.996 km becomes 1000 m and skips
    // the metre band.
    if (metres < 50) return s.groceries.lessThan50m
    if (metres < 1000) return s.groceries.metres(metres)
    // This tests the raw km, but 9.96 km still prints "10" below because the tenths round up to
    // 100.
    if (km >= 10.0) return s.groceries.km(km.roundToLong().toString())

    // Example: 1.26 km gives 13 tenths, so whole 1 and fraction 3. At 0.996 km it gives 10 tenths,
    // which prints "1" with no separator.
    val tenths = (km * 10.0).roundToLong()
    val whole = tenths / 10
    val fraction = (tenths % 10).toInt()
    val number = if (fraction == 0) whole.toString() else "$whole${s.decimalSeparator}$fraction"
    return s.groceries.km(number)
}

/**
 * A single-line `street, postcode city` for a location row, or `null` when the
 * server returned no address at all so the caller can omit the line rather
 * than show a blank one.
 */
fun storeAddress(store: NearbyStoreRead): String? {
    // Postcode and city are joined first so the comma falls between street and town. With neither
    // present, this is null and the street stands alone with no trailing comma.
    val line = listOfNotNull(store.postcode, store.city).joinToString(" ").takeIf { it.isNotBlank() }
    return listOfNotNull(store.street, line).joinToString(", ").takeIf { it.isNotBlank() }
}

/** The screen's heading, naming how many stores are nearby. */
fun storesTitle(count: Int, s: Strings = FrStrings): String = s.groceries.storesNearby(count)

/**
 * The store the screen opens with selected: the saved favourite when it is in
 * this result, otherwise the first store.
 */
fun initialSelection(result: NearbyStoresRead): String? {
    // A favourite that is absent from this result falls back to the first store, and an empty
    // result gives null.
    val favourite = result.stores.firstOrNull { it.id == result.favoriteStoreId }?.id
    return favourite ?: result.stores.firstOrNull()?.id
}

/** The location card's subtitle, naming the favourite store when this result
 *  carries it. */
fun favoriteSubtitle(result: NearbyStoresRead, s: Strings = FrStrings): String? {
    val favouriteName = result.stores.firstOrNull { it.id == result.favoriteStoreId }?.name
    // favouriteName is null when the favourite is not in this result, and favouriteFirst receives
    // that null as is.
    return s.groceries.favouriteFirst(favouriteName)
}

/** The wording the waiting copy can take. An enum rather than separate booleans
 *  so a call site cannot set two of them at once. */
enum class StoresWait { LOADING, LOCATING, SEARCHING }

/** The text beside the spinner while stores load. */
fun waitingText(wait: StoresWait, s: Strings = FrStrings): String = when (wait) {
    StoresWait.LOADING -> s.groceries.oneMoment
    StoresWait.LOCATING -> s.groceries.locating
    StoresWait.SEARCHING -> s.groceries.searchingStores
}

/** What carries a shopper on once they have chosen to shop (or not). */
enum class StoreNext {
    /** Ask how to fulfil the order — drive or delivery — because the retailer
     *  offers a drive. Only reachable when the user is online-ordering. */
    DRIVE_QUESTION,

    /** Carry on without asking. */
    CONTINUE,
}

/**
 * Where a "shop here" decision sends the shopper.
 *
 * The drive question is asked only when online ordering is on and the retailer
 * offers a drive; otherwise the shopper carries on. [onlineOrdering] defaults
 * to off.
 */
fun nextAfterStore(
    retailer: RetailerRead,
    onlineOrdering: Boolean = false,
): StoreNext = if (onlineOrdering && offersDrive(retailer)) StoreNext.DRIVE_QUESTION else StoreNext.CONTINUE

/**
 * The text that differs between the two ways of using this screen, gathered in
 * one place so the two cannot drift apart. It follows the online-ordering
 * setting.
 */
data class StoresWording(val selectSubtitle: String, val done: String, val alone: String, val compared: Boolean)

/**
 * The default is off, so callers that don't pass the setting get the shopping-list wording.
 */
fun storesWording(s: Strings = FrStrings, onlineOrdering: Boolean = false): StoresWording = if (onlineOrdering) {
    StoresWording(
        selectSubtitle = s.groceries.compareOptions,
        done = s.groceries.createMyBasket,
        alone = s.groceries.shopWithoutStore,
        compared = true,
    )
} else {
    StoresWording(
        selectSubtitle = s.groceries.nearbySubtitle,
        done = s.groceries.seeMyShoppingList,
        alone = s.groceries.seeListWithoutStore,
        compared = false,
    )
}

/** Toggle [vendorId] in the picker's selection. */
fun toggleRetailer(chosen: Set<String>, vendorId: String): Set<String> =
    if (vendorId in chosen) chosen - vendorId else chosen + vendorId

/** Accented letters and the plain letter each sorts as. */
private val ACCENTS: Map<Char, Char> = mapOf(
    'à' to 'a', 'â' to 'a', 'ä' to 'a',
    'é' to 'e', 'è' to 'e', 'ê' to 'e', 'ë' to 'e',
    'î' to 'i', 'ï' to 'i',
    'ô' to 'o', 'ö' to 'o',
    'ù' to 'u', 'û' to 'u', 'ü' to 'u',
    'ç' to 'c',
)

/** Lower-case [name] and drop the accents a retailer name carries, so accented
 *  names sort among their neighbours rather than in Unicode order. */
private fun sortKey(name: String): String {
    // Lower-casing comes first because the table keys are lower case, so an upper-case 'É' also
    // sorts as 'e'. Letters missing from the table keep their own code point.
    return name.lowercase().map { ACCENTS[it] ?: it }.joinToString("")
}

/** Order the picker by name, ignoring case and accents. */
fun retailerPickerOrder(retailers: List<RetailerRead>): List<RetailerRead> = retailers.sortedBy { sortKey(it.name) }

/** Save only makes sense with something to save. */
fun canSaveRetailers(chosen: Set<String>): Boolean = chosen.isNotEmpty()

// ---------------------------------------------------------------------------
// Network calls
//
// Pure functions of (HttpClient, base URL, token).
// ---------------------------------------------------------------------------

/** Run [block], mapping any failure to null.
 *
 *  `runCatching` would swallow `CancellationException`; rethrowing it first
 *  keeps cancellation working, while any other `Exception` becomes null. */
private suspend fun <T : Any> attempt(block: suspend () -> T?): T? = try {
    // A block that returns null also yields null, so callers see a non-success reply and a thrown
    // failure the same way.
    block()
} catch (e: CancellationException) {
    throw e
} catch (_: Exception) {
    // Only Exception is mapped to null. An Error still propagates to the caller.
    null
}

/**
 * Round a coordinate to three decimals before it leaves the device.
 *
 * 0.001° of latitude is roughly 111 m, so this keeps the location useful for
 * finding the nearest store while stopping it being enough to pin someone's
 * home.
 */
private fun approximate(degrees: Double): Double = round(degrees * 1_000).toDouble() / 1_000.0

/**
 * Run the nearby-stores search.
 *
 * Returns null on any failure. [latitude] and [longitude] are rounded with
 * [approximate] before they are sent.
 */
suspend fun findNearbyStores(
    client: HttpClient,
    baseUrl: String,
    accessToken: String,
    householdId: String,
    latitude: Double,
    longitude: Double,
): NearbyStoresRead? = attempt {
    val api = StoresApi(baseUrl = baseUrl, httpClient = client)
        .apply { setBearerToken(accessToken) }
    // Example: 48.85661 becomes 48.857 and -2.35222 becomes -2.352. Both signs round to the
    // nearest thousandth.
    val position = NearbyStoresRequest(latitude = approximate(latitude), longitude = approximate(longitude))
    val response = api.postNearbyStores(householdId, position)
    // A non-success status returns before the body is read, so an error body is never decoded as
    // the model.
    if (!response.success) return@attempt null
    // A body that fails to decode throws, and attempt turns that into null as well.
    response.body()
}

/** Every retailer a household may shop with — the picker's options. */
suspend fun loadRetailers(client: HttpClient, baseUrl: String, accessToken: String): List<RetailerRead>? = attempt {
    val api = CartApi(baseUrl = baseUrl, httpClient = client)
        .apply { setBearerToken(accessToken) }
    val response = api.listRetailers()
    if (!response.success) return@attempt null
    response.body()
}

/**
 * The household's chosen retailers.
 *
 * An empty set means nothing is chosen; null means the request itself failed.
 */
suspend fun loadHouseholdRetailers(client: HttpClient, baseUrl: String, accessToken: String, householdId: String): Set<String>? = attempt {
    val api = StoresApi(baseUrl = baseUrl, httpClient = client)
        .apply { setBearerToken(accessToken) }
    val response = api.getHouseholdRetailers(householdId)
    if (!response.success) return@attempt null
    val read = response.body()
    // Any duplicate ids from the server collapse in the set.
    read.vendorIds.toSet()
}

/**
 * Save the household's chosen retailers and return the server's canonical set.
 *
 * Reading the saved list back is deliberate: it is what the backend actually
 * stored, which need not be exactly what was sent. `null` means the save itself
 * failed, a distinct case from "chose nothing", which is a successful save of
 * an empty set.
 */
suspend fun saveHouseholdRetailers(client: HttpClient, baseUrl: String, accessToken: String, householdId: String, vendorIds: Set<String>): Set<String>? = attempt {
    val api = StoresApi(baseUrl = baseUrl, httpClient = client)
        .apply { setBearerToken(accessToken) }
    // The set's iteration order is the order sent.
    val payload = HouseholdRetailersPut(vendorIds = vendorIds.toList())
    val response = api.putHouseholdRetailers(householdId, payload)
    if (!response.success) return@attempt null
    val read = response.body()
    // The server's reply replaces the sent set, so ids it dropped vanish from the caller's state.
    read.vendorIds.toSet()
}

/** The result of saving (or clearing) a favourite store: the id the server
 *  stored, or `null` when it was cleared. */
data class FavoriteResult(val storeId: String?)

/**
 * Save [storeId] as the household's favourite, or pass null to clear it.
 *
 * Null means the save failed; otherwise the result carries the id the server
 * stored (null again meaning it was cleared).
 */
suspend fun setFavoriteStore(client: HttpClient, baseUrl: String, accessToken: String, householdId: String, storeId: String?): FavoriteResult? = attempt {
    val api = StoresApi(baseUrl = baseUrl, httpClient = client)
        .apply { setBearerToken(accessToken) }
    val response = api.putFavoriteStore(householdId, FavoriteStorePut(storeId = storeId))
    if (!response.success) return@attempt null
    /**
     * The id the server stored is returned, not storeId. A null here means a successful clear,
     * distinct from the outer null for failure.
     */
    response.body().storeId
        .let { FavoriteResult(storeId = it) }
}

/** What a cart export resolved to. */
sealed interface CartOutcome {
    /** A sentence to show the shopper. */
    data class Message(val text: String) : CartOutcome

    /** Open the retailer site at [url]. */
    data class Open(val url: String) : CartOutcome
}

/**
 * Phrase a cart export: a deeplink opens the site, an export with nothing
 * exportable names the nothing, and one with lines says the automatic cart is
 * coming, with the product count.
 */
fun cartOutcome(export: CartExportRead, retailer: RetailerRead, s: Strings = FrStrings): CartOutcome {
    val deeplink = export.deeplinkUrl
    // A deeplink wins even when the export has no lines.
    if (deeplink != null) return CartOutcome.Open(deeplink)
    // Unmatched items do not count, so a list where nothing matched gets the empty message
    // instead of a product count. For example, 3 lines and 2 unmatched give 3.
    val count = export.lines.size
    if (count == 0) return CartOutcome.Message(s.groceries.emptyListNothingToOrder)
    return CartOutcome.Message(s.groceries.autoCartSoon(retailer.name, s.groceries.products(count)))
}

/**
 * Export a shopping list to a retailer to create a cart.
 *
 * `null` is the failure case; a null deeplink is a valid success, so it cannot
 * be used for that.
 */
suspend fun createCart(client: HttpClient, baseUrl: String, accessToken: String, listId: String, vendorId: String): CartExportRead? = attempt {
    val api = CartApi(baseUrl = baseUrl, httpClient = client)
        .apply { setBearerToken(accessToken) }
    val payload = CartExportRequest(vendorId = vendorId)
    val response = api.exportCart(listId, payload)
    if (!response.success) return@attempt null
    // Success returns the whole export, including a null deeplink, for cartOutcome to phrase.
    response.body()
}

/**
 * What the favourite becomes after the shopper toggled it: the selected store
 * when ticked, none when unticked.
 */
fun favoriteAfterToggle(on: Boolean, selectedId: String?): String? = if (on) selectedId else null
