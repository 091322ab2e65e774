/*
 * Backs PhoneCalendar on Android with the system calendar provider. rememberPhoneCalendar keeps
 * one object per launcher and context. ask launches a permission request and hands the answer to
 * the callback parked in a shared one-slot array. calendars returns nothing without both calendar
 * permissions, while replace turns refused access into null. replace deletes our earlier events
 * before inserting the new list into the chosen calendar.
 */
package com.draravo.app.ui

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.draravo.app.home.CalendarEvent
import com.draravo.app.home.isMadeleineEvent
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toInstant

@Composable
public fun rememberPhoneCalendar(): PhoneCalendar {
    val context = LocalContext.current.applicationContext
    // One slot holds the callback of the request in flight and survives recomposition; a second
    // ask before the answer replaces the first callback.
    val pending = remember { arrayOfNulls<(Boolean) -> Unit>(1) }
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { granted ->
        val callback = pending[0]
        pending[0] = null
        // The slot is cleared before the call so each callback runs once; the answer is true only
        // when every returned permission is granted.
        callback?.invoke(granted.values.all { it })
    }
    // Rebuilt only when the launcher or application context changes, so callers keep one instance
    // across recompositions.
    return remember(launcher, context) {
        object : PhoneCalendar {
            override fun allowed(): Boolean = calendarAllowed(context)

            override fun ask(onResult: (Boolean) -> Unit) {
                // Skips the dialog when both permissions are already held, which is how ask always
                // answers true once allowed.
                if (calendarAllowed(context)) {
                    onResult(true)
                    return
                }
                pending[0] = onResult
                launcher.launch(CALENDAR_PERMISSIONS)
            }

            override fun calendars(): List<PhoneCalendarInfo> = writableCalendars(context)

            override fun replace(
                calendarId: String,
                previous: List<String>,
                events: List<CalendarEvent>,
                from: LocalDate,
            ): List<String>? = replaceEvents(context, calendarId, previous, events, from)
        }
    }
}

private val CALENDAR_PERMISSIONS =
    arrayOf(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR)

/**
 * Read and write must both be granted; either one alone counts as not allowed.
 */
private fun calendarAllowed(context: Context): Boolean =
    CALENDAR_PERMISSIONS.all {
        context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
    }

private fun writableCalendars(context: Context): List<PhoneCalendarInfo> {
    if (!calendarAllowed(context)) return emptyList()
    val projection = arrayOf(
        CalendarContract.Calendars._ID,
        CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
        CalendarContract.Calendars.ACCOUNT_NAME,
    )
    return try {
        // Keeps visible calendars where our access level is at least contributor; a null cursor
        // yields an empty list, and names are sorted ignoring case.
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            projection,
            "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ? AND " +
                "${CalendarContract.Calendars.VISIBLE} = 1",
            arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString()),
            null,
        )?.use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    add(
                        PhoneCalendarInfo(
                            id = cursor.getLong(0).toString(),
                            name = cursor.getString(1).orEmpty(),
                            account = cursor.getString(2).orEmpty(),
                        ),
                    )
                }
            }
        }.orEmpty().sortedBy { it.name.lowercase() }
    } catch (e: SecurityException) {
        // Access can be revoked between the check and the query, and that is reported as an empty
        // list.
        emptyList()
    }
}

private fun replaceEvents(
    context: Context,
    calendarId: String,
    previous: List<String>,
    events: List<CalendarEvent>,
    from: LocalDate,
): List<String>? {
    return try {
        val resolver = context.contentResolver
        val zone = TimeZone.currentSystemDefault()
        // Start of the local day of from in the system zone, the same zone used for the new
        // events' times.
        val fromMillis = from.atStartOfDayIn(zone).toEpochMilliseconds()
        // Ids that don't parse, such as empty strings from failed inserts, are skipped; the set
        // removes duplicates, so previous ids 12, "" and 12 plus a found 12 delete row 12 once.
        val ours = (previous.mapNotNull { it.toLongOrNull() } + madeleineEventsFrom(context, fromMillis)).toSet()
        for (id in ours) {
            resolver.delete(
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id),
                null,
                null,
            )
        }
        // All deletes finish before any insert, so a failure while inserting leaves the old events
        // already gone.
        events.map { event ->
            val values = ContentValues().apply {
                // A non-numeric calendarId throws NumberFormatException, an
                // IllegalArgumentException, so replace returns null after the deletions above.
                put(CalendarContract.Events.CALENDAR_ID, calendarId.toLong())
                put(CalendarContract.Events.TITLE, event.title)
                put(CalendarContract.Events.DESCRIPTION, event.description)
                put(CalendarContract.Events.DTSTART, event.start.toInstant(zone).toEpochMilliseconds())
                put(CalendarContract.Events.DTEND, event.end.toInstant(zone).toEpochMilliseconds())
                put(CalendarContract.Events.EVENT_TIMEZONE, zone.id)
                // Mirrored events carry no reminders.
                put(CalendarContract.Events.HAS_ALARM, 0)
                put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.packageName)
                // The package and link written here are read back later through the same columns
                // checked by isMadeleineEvent.
                put(CalendarContract.Events.CUSTOM_APP_URI, event.link)
            }
            // The new row id is the URI's last segment; a null URI becomes an empty string,
            // keeping one result per event, in order.
            resolver.insert(CalendarContract.Events.CONTENT_URI, values)?.lastPathSegment.orEmpty()
        }
    } catch (e: SecurityException) {
        // Missing calendar permission ends here as null, as the interface documents for refused
        // access.
        null
    } catch (e: IllegalArgumentException) {
        null
    }
}

/**
 * Ids of our events starting at or after [fromMillis], recognised by their
 * description and custom app URI.
 */
private fun madeleineEventsFrom(context: Context, fromMillis: Long): List<Long> =
    context.contentResolver.query(
        CalendarContract.Events.CONTENT_URI,
        arrayOf(CalendarContract.Events._ID, CalendarContract.Events.DESCRIPTION, CalendarContract.Events.CUSTOM_APP_URI),
        "${CalendarContract.Events.DTSTART} >= ? AND " +
            "${CalendarContract.Events.DELETED} = 0",
        arrayOf(fromMillis.toString()),
        null,
    )?.use { cursor ->
        buildList {
            // The query above spans every calendar, not only the target one, and has no try of its
            // own, so its SecurityException reaches the catch in replaceEvents.
            while (cursor.moveToNext()) {
                // Column 1 is the description and column 2 the custom app URI, as in the
                // projection.
                if (isMadeleineEvent(cursor.getString(1), cursor.getString(2))) add(cursor.getLong(0))
            }
        }
    }.orEmpty()
