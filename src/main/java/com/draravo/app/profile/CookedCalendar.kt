package com.draravo.app.profile

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name

import fr.brinelia.api.models.CookedMealRead

import kotlinx.datetime.LocalDate

/** Le mois qui précède; à cheval sur janvier, on passe à décembre de l'année d'avant. */
internal fun previousMonth(year: Int, month: Int): Pair<Int, Int> =
    if (month == 1) (year - 1) to 12 else year to month - 1

/** Le mois qui suit; après décembre, on passe à janvier de l'année suivante. */
internal fun nextMonth(year: Int, month: Int): Pair<Int, Int> =
    if (month == 12) (year + 1) to 1 else year to month + 1

/**
 * Months compare as year × 12 + month; today's month ordinal starts at 0, hence + 1. With today in
 * June 2024, May 2024 gives true and June gives false.
 */
internal fun canGoNext(year: Int, month: Int, today: LocalDate): Boolean = year * 12 + month < today.year * 12 + today.month.ordinal + 1

/** Le titre du panneau du jour, à partir du jour de la semaine, du quantième et du mois. */
internal fun cookedDayTitle(day: LocalDate, s: Strings = FrStrings): String =
    s.profile.cookedDayTitle(s.weekdays[day.dayOfWeek.ordinal], day.day, s.months[day.month.ordinal])

/** Le moment, traduit dans la langue active. */
internal fun slotWord(slot: String, s: Strings = FrStrings): String = when (slot) {
    "snack" -> s.profile.snackWord
    "breakfast" -> s.profile.breakfastWord
    "lunch" -> s.onboarding.lunchWord
    else -> s.onboarding.dinnerWord
}

/**
 * month runs from 1 to 12 while s.months starts at 0. The count is of distinct days, so several
 * meals on one day count once.
 */
internal fun cookedInMonth(month: CookedMonth, s: Strings = FrStrings): String = s.profile.cookedInMonth(month.days.size, s.months[month.month - 1])

/** Le titre d'une recette dans la langue active. */
internal fun dishTitle(meal: CookedMealRead, s: Strings = FrStrings): String = name(s, meal.titleFr, meal.titleEn)
