/*
 * Defines the selectable stats windows, each with its length in days.
 */
package com.draravo.app.profile

/**
 * showsCalendar checks days ≤ 30, so only WEEK and MONTH show the calendar.
 */
enum class StatsPeriod(val days: Int) {
    WEEK(7),
    MONTH(30),
    QUARTER(90),
    YEAR(365),
}
