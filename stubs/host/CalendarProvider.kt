// Stand-in for the phone's calendar provider (CalendarContract), which Robolectric lacks. It keeps the Calendars
// and Events tables in memory and does what ui/PhoneCalendar_android.kt asks of the provider: query with a
// projection and a plain "column op ? AND …" selection, insert a row, delete a row by its id. A phone's own
// calendars are rows a test inserts, as the phone's accounts would. AppRun registers it for every run.
package stubs.host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import org.robolectric.Robolectric

/** Registers the stand-in under the calendar provider's authority for this run. */
fun registerCalendarProvider() {
    Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
}

/** The calendar provider of a phone: its Calendars and Events tables, in memory. */
class CalendarProvider : ContentProvider() {
    /** Each table's rows by id, with the columns a fresh row gets when the insert leaves them out. */
    private class Table(val defaults: Map<String, Any?>) {
        val rows = linkedMapOf<Long, Map<String, Any?>>()
        var lastId = 0L
    }

    private val tables = mapOf(
        "calendars" to Table(mapOf(CalendarContract.Calendars.VISIBLE to 1)),
        "events" to Table(mapOf(CalendarContract.Events.DELETED to 0)),
    )

    /** The table a content URI names (its first path segment). */
    private fun table(uri: Uri): Table =
        tables[uri.pathSegments.firstOrNull()] ?: throw IllegalArgumentException("Unknown URI $uri")

    override fun onCreate(): Boolean = true

    /** The rows matching [selection], with the columns of [projection] (every column without one). */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val rows = table(uri).rows.entries.filter { (id, row) -> matches(row + ("_id" to id), selection, selectionArgs) }
        val columns = projection ?: (listOf("_id") + rows.flatMap { it.value.keys }).distinct().toTypedArray()
        return MatrixCursor(columns).apply {
            rows.forEach { (id, row) -> addRow(columns.map { if (it == "_id") id else row[it] }) }
        }
    }

    /** Adds a row; its URI ends with the new id. */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val table = table(uri)
        val id = ++table.lastId
        table.rows[id] = table.defaults + values?.keySet().orEmpty().associateWith { values?.get(it) }
        return ContentUris.withAppendedId(uri, id)
    }

    /** Deletes the row the URI's id names; the count deleted. */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        if (table(uri).rows.remove(ContentUris.parseId(uri)) != null) 1 else 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException("The app never updates calendar rows")

    override fun getType(uri: Uri): String? = null
}

/** Whether [row] meets every "column op value" clause of [selection], where "?" takes the next argument. */
private fun matches(row: Map<String, Any?>, selection: String?, args: Array<String>?): Boolean {
    if (selection.isNullOrBlank()) return true
    val next = args.orEmpty().iterator()
    return selection.split(Regex("\\s+AND\\s+", RegexOption.IGNORE_CASE)).all { clause ->
        val (column, op, literal) = Regex("""(\w+)\s*(>=|<=|=|>|<)\s*(\S+)""").matchEntire(clause.trim())?.destructured
            ?: throw IllegalArgumentException("Unreadable selection $clause")
        val wanted = if (literal == "?") next.next() else literal
        val have = row[column]?.toString() ?: return@all false
        // Numbers compare as numbers, anything else as text.
        val a = have.toDoubleOrNull()
        val b = wanted.toDoubleOrNull()
        val order = if (a != null && b != null) a.compareTo(b) else have.compareTo(wanted)
        when (op) {
            ">=" -> order >= 0
            "<=" -> order <= 0
            ">" -> order > 0
            "<" -> order < 0
            else -> order == 0
        }
    }
}
