// Stand-in for the map renderer: no map SDK or tiles run in this build, so this plain composable
// places each store's pin (and the phone, when known) on a blank area framed by [mapFrame], the
// way a map would show where they are, with the same taps.
package com.draravo.app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.draravo.app.stores.MapPin
import com.draravo.app.stores.brandArgb
import com.draravo.app.stores.mapFrame
import com.draravo.app.theme.MadeleineTheme

/** Size of a store pin; the selected one is drawn larger. */
private val PIN = 30.dp

/**
 * The nearby stores as pins placed by latitude and longitude within [mapFrame], [center] as a
 * small dot. A pin tap selects it; a tap elsewhere is a background tap. The bottom
 * [obstructionHeight] dp is left free for the card drawn over the map.
 */
@Composable
internal fun StoresMap(
    pins: List<MapPin>,
    center: Pair<Double, Double>?,
    selectedId: String?,
    looks: Map<String, PinLook>,
    onSelect: (MapPin) -> Unit,
    onBackgroundTap: () -> Unit,
    obstructionHeight: Int,
    modifier: Modifier = Modifier,
) {
    val c = MadeleineTheme.colors
    val frame = mapFrame(pins, center)
    BoxWithConstraints(modifier.background(c.background).stillTap(onBackgroundTap)) {
        if (frame == null) return@BoxWithConstraints
        val usable = (maxHeight - obstructionHeight.dp).coerceAtLeast(PIN * 2)
        /** Where a point sits in the box, its top-left corner offset by half of [size]. */
        fun place(lat: Double, lng: Double, size: Dp): Modifier {
            val x = (lng - frame.longitude) / frame.longitudeSpan + 0.5
            val y = (frame.latitude - lat) / frame.latitudeSpan + 0.5
            return Modifier.offset(maxWidth * x.toFloat() - size / 2, usable * y.toFloat() - size / 2)
        }
        center?.let { (lat, lng) ->
            Box(place(lat, lng, 14.dp).size(14.dp).clip(CircleShape).background(c.primary).border(2.dp, Color.White, CircleShape))
        }
        for (pin in pins) {
            val lat = pin.latitude ?: continue
            val lng = pin.longitude ?: continue
            val size = if (pin.id == selectedId) PIN + 10.dp else PIN
            val look = looks[pin.id]
            Box(
                place(lat, lng, size).size(size).clip(CircleShape)
                    .background(brandArgb(pin.brandColor)?.let { Color(it) } ?: c.primary)
                    .border(if (pin.id == selectedId) 3.dp else 1.dp, Color.White, CircleShape)
                    .stillTap { onSelect(pin) }
                    .semantics { contentDescription = pin.name },
                contentAlignment = Alignment.Center,
            ) {
                val logo = look?.logo
                if (logo != null) {
                    Image(logo, contentDescription = null, Modifier.size(size - 8.dp))
                } else {
                    Text(
                        look?.letters.orEmpty(),
                        color = Color.White,
                        style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.ExtraBold),
                    )
                }
            }
        }
    }
}
