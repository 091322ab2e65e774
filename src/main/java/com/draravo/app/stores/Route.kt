package com.draravo.app.stores

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import fr.brinelia.api.models.NearbyStoresRead
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/** The nearby stores as map pins; the address is "street, postcode city" with blank parts left out. */
fun mapPins(nearby: NearbyStoresRead, s: Strings = FrStrings): List<MapPin> =
    nearby.stores.map { read ->
        MapPin(
            id = read.id,
            name = read.name,
            retailer = read.retailer.name,
            address = listOfNotNull(
                read.street,
                listOfNotNull(read.postcode, read.city).joinToString(" ").ifBlank { null },
            ).filter { it.isNotBlank() }.joinToString(", "),
            latitude = read.latitude,
            longitude = read.longitude,
            distance = s.shopping.distance(roundedMeters(read.distanceKm)),
            favorite = read.isFavorite,
            brandColor = read.retailer.brandColor,
            retailerSlug = read.retailer.slug,
        )
    }

/** Metres, rounded to 50 m (at least 50) below 1 km and to 100 m from there on. */
fun roundedMeters(km: Double): Int {
    // This rounds to the nearest whole metre, so 0.437 km gives 437. A NaN distance makes
    // roundToInt throw.
    val m = (km * 1000).roundToInt()
    return when {
        // Integer division floors, so adding half a step first rounds to the nearest step: 437
        // gives 450, and 10 gives 0, which is lifted to 50. From 1 km up, 1049 gives 1000 and 1050
        // gives 1100.
        m < 1_000 -> (max(50, (m + 25) / 50 * 50))
        else -> ((m + 50) / 100 * 100)
    }
}

/** The region framing every pin with coordinates and [me], or null when there is none. */
fun mapFrame(pins: List<MapPin>, me: Pair<Double, Double>?): MapFrame? {
    // A pin counts only when both coordinates are present, and [me] is appended as a (latitude,
    // longitude) pair.
    val points = (pins.mapNotNull { p -> p.latitude?.let { lat -> p.longitude?.let { lng -> lat to lng } } } +
        listOfNotNull(me))
    // This return also keeps minOf and maxOf from running on an empty list, where they would
    // throw.
    if (points.isEmpty()) return null

    val minLat = points.minOf { it.first }
    val maxLat = points.maxOf { it.first }
    val minLng = points.minOf { it.second }
    val maxLng = points.maxOf { it.second }

    // Latitudes from 48.80 to 48.90 give a centre of 48.85 and a span of 0.14. A single point
    // still gets a span of 0.02.
    return MapFrame(
        latitude = (minLat + maxLat) / 2,
        longitude = (minLng + maxLng) / 2,
        // Padded, with a minimum span.
        latitudeSpan = max(abs(maxLat - minLat) * 1.4, 0.02),
        longitudeSpan = max(abs(maxLng - minLng) * 1.4, 0.02),
    )
}

/**
 * The URL that opens [app]'s own directions to [pin].
 *
 * Prefers the pin's coordinates and falls back to searching by name + address.
 */
fun directionsUrl(app: MapsApp, pin: MapPin): String {
    // Empty parts are skipped so no stray comma appears.
    val query = listOf(pin.name, pin.address).filter { it.isNotEmpty() }.joinToString(", ")
    val encoded: String = urlEncode(query)
    // Coordinates go in as a raw lat,lng pair, and only the text query is encoded.
    val destination =
        if (pin.latitude != null && pin.longitude != null) "${pin.latitude},${pin.longitude}" else encoded

    return when (app) {
        // The q label stays the name and address search even when daddr holds coordinates.
        MapsApp.APPLE -> "https://maps.apple.com/?daddr=$destination&q=$encoded"
        MapsApp.GOOGLE -> "https://www.google.com/maps/dir/?api=1&destination=$destination"
        MapsApp.WAZE -> "https://waze.com/ul?ll=$destination&navigate=yes"
    }
}

/** A `geo:` URI for [pin]. */
fun geoUri(pin: MapPin): String =
    if (pin.latitude != null && pin.longitude != null) {
        // geo:lat,lng?q=lat,lng(Label) — the label rides along so the app's own marker is named.
        "geo:${pin.latitude},${pin.longitude}?q=${pin.latitude},${pin.longitude}(${urlEncode(pin.name)})"
    } else {
        // No coordinates: a search URI by name + address.
        "geo:0,0?q=" + urlEncode(listOf(pin.name, pin.address).filter { it.isNotEmpty() }.joinToString(", "))
    }

/** RFC 3986 unreserved-only percent-encoding of the UTF-8 bytes. */
fun urlEncode(text: String): String =
    buildString {
        // Each UTF-8 byte is encoded separately, so é becomes %C3%A9 and a space becomes %20.
        for (b in text.encodeToByteArray()) {
            // Masking removes the byte's sign, so bytes from 0x80 up map to 128..255 and never
            // pass the ASCII test.
            val c = b.toInt().and(0xFF).toChar()
            if (c in 'A'..'Z' || c in 'a'..'z' || c in '0'..'9' || c in "-_.~") append(c)
            else {
                append('%')
                // The high nibble comes first, then the low one, in uppercase hex.
                append("0123456789ABCDEF"[b.toInt().and(0xFF) shr 4])
                append("0123456789ABCDEF"[b.toInt().and(0xF)])
            }
        }
    }
