package com.draravo.app.home

import kotlinx.datetime.LocalDateTime

/** One event prepared for calendar sync. */
data class CalendarEvent(
    val key: String,
    val title: String,
    val start: LocalDateTime,
    val end: LocalDateTime,
    val description: String,
    val link: String,
)
