/*
 * Gets the phone's position for a callback, asking for location permission first when fine
 * location is not already granted. rememberLocationAsker keeps the callback in a one-slot array
 * while the permission dialog is open, then passes it to currentPosition along with the precision
 * that was granted. currentPosition answers from a last-known fix when one is under ten minutes
 * old. Otherwise it asks one provider for a live fix and races it against a five-second timer on
 * the main looper. Each path through currentPosition ends in exactly one call of the callback,
 * with null when no position can be had.
 */
package com.draravo.app.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

private const val FRESH_NS = 10 * 60 * 1_000_000_000L
private const val WAIT_MS = 5_000L

private val PREFERRED_PROVIDERS = listOf(
    LocationManager.FUSED_PROVIDER,
    LocationManager.NETWORK_PROVIDER,
    LocationManager.GPS_PROVIDER,
)

@Composable
internal fun rememberLocationAsker(): LocationAsker {
    val context = LocalContext.current
    // There is only one slot, so a second ask made while the dialog is open replaces the callback
    // waiting there. The result handler empties the slot before answering, so a stray result finds
    // nothing to call.
    val pending = remember { arrayOfNulls<((PhonePosition?) -> Unit)>(1) }

    val requestPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { granted ->
        val onResult = pending[0]
        if (onResult != null) {
            pending[0] = null
            when {
                // Fine is checked first, so when both permissions are granted the position is
                // marked precise; coarse alone gives precise = false.
                granted[Manifest.permission.ACCESS_FINE_LOCATION] == true ->
                    currentPosition(context, precise = true, onResult = onResult)
                granted[Manifest.permission.ACCESS_COARSE_LOCATION] == true ->
                    currentPosition(context, precise = false, onResult = onResult)
                else -> onResult(null)
            }
        }
    }

    return remember(requestPermission) {
        LocationAsker { onResult ->
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                currentPosition(context, precise = true, onResult = onResult)
            } else {
                pending[0] = onResult
                requestPermission.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    )
                )
            }
        }
    }
}

private fun Location.toPosition(precise: Boolean) =
    PhonePosition(latitude, longitude, precise)

@SuppressLint("MissingPermission") // every caller has just been granted a location permission
private fun currentPosition(context: Context, precise: Boolean, onResult: (PhonePosition?) -> Unit) {
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    if (manager == null) {
        onResult(null)
        return
    }
    val providers = try {
        manager.getProviders(true)
    } catch (_: SecurityException) {
        emptyList()
    }

    // A recent last-known fix is good enough.
    val cached = providers.mapNotNull { provider ->
        try {
            manager.getLastKnownLocation(provider)
        } catch (_: SecurityException) {
            null
        }
    }.maxByOrNull { it.time }
    // The newest fix is chosen by wall-clock time, but its age is measured on the elapsed-realtime
    // clock. A fix taken 3 minutes ago is 180,000,000,000 ns old, which is under the
    // 600,000,000,000 ns limit, so it answers at once.
    if (cached != null &&
        SystemClock.elapsedRealtimeNanos() - cached.elapsedRealtimeNanos < FRESH_NS
    ) {
        onResult(cached.toPosition(precise))
        return
    }

    val provider = PREFERRED_PROVIDERS.firstOrNull { it in providers }
        // None of the preferred providers is on: take any other but the passive one.
        ?: providers.firstOrNull { it != LocationManager.PASSIVE_PROVIDER }
        ?: run {
            // With no usable provider, the answer is the stale cached fix if there is one, and
            // null otherwise.
            onResult(cached?.toPosition(precise))
            return
        }

    // Whichever of the live fix and the wait-limit fallback lands first answers.
    var answered = false
    // The flag makes the callback run once even though the timer is never cancelled. A null live
    // fix falls back to the cached one.
    fun answer(location: Location?) {
        if (answered) return
        answered = true
        onResult((location ?: cached)?.toPosition(precise))
    }
    var listener: LocationListener? = null
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed({
        // Only the older-version path sets listener, so on R and later the timer removes nothing
        // and just answers.
        listener?.let { manager.removeUpdates(it) }
        answer(null)
    }, WAIT_MS)
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            manager.getCurrentLocation(
                provider,
                null,
                context.mainExecutor,
            ) { answer(it) }
        } else {
            @Suppress("DEPRECATION")
            manager.requestSingleUpdate(
                provider,
                object : LocationListener {
                    override fun onLocationChanged(location: Location) = answer(location)
                    @Deprecated("Android < 10")
                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                    override fun onProviderEnabled(provider: String) {}
                    override fun onProviderDisabled(provider: String) {}
                }.also { listener = it },
                Looper.getMainLooper(),
            )
        }
    } catch (_: SecurityException) {
        // Answering here means the pending timer later finds answered already set and does
        // nothing.
        answer(null)
    }
}
