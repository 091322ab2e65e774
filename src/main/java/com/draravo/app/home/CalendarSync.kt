package com.draravo.app.home

/** A calendar we sync into and the ids of its events. */
data class CalendarSync(
    val calendarId: String,
    val calendarName: String,
    val eventIds: List<String>,
)
