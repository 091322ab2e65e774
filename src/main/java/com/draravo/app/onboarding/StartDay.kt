package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

/** Every day from [earliest] through [latest], inclusive. */
fun startDayChoices(earliest: LocalDate, latest: LocalDate): List<LocalDate> =
    generateSequence(earliest) { it.plus(DatePeriod(days = 1)) }
        .takeWhile { it <= latest }
        .toList()

/** Default picker window: today through 7 days ahead. */
fun firstWeekStartChoices(today: LocalDate): List<LocalDate> =
    startDayChoices(today, today.plus(DatePeriod(days = 7)))

/** Picker label: today / tomorrow / full date. */
fun startDayLabel(date: LocalDate, today: LocalDate, s: Strings = FrStrings): String = when (date) {
    today -> s.today
    today.plus(DatePeriod(days = 1)) -> s.onboarding.tomorrow
    else -> fullDayLabel(date, s)
}

/** "Mardi 7 juillet" — weekday + day + month, capitalised first letter. */
// Built from the given strings rather than the device locale.
fun fullDayLabel(date: LocalDate, s: Strings = FrStrings): String {
    // Indexed by ordinal: weekdays must start at Monday with 7 entries, and months at January with
    // 12.
    val weekday = s.weekdays[date.dayOfWeek.ordinal]
    val month = s.months[date.month.ordinal]
    val phrase = "$weekday ${date.day} $month"
    // Only the first character is uppercased; the rest keeps the casing of the string table.
    return phrase.replaceFirstChar { it.uppercase() }
}
