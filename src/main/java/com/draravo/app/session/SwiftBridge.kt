package com.draravo.app.session

import com.draravo.app.auth.PasswordRule
import com.draravo.app.home.MealAlarm
import com.draravo.app.onboarding.AgeRange
import com.draravo.app.onboarding.BudgetPeriod
import com.draravo.app.onboarding.CookingLevel
import com.draravo.app.onboarding.MealsPreset
import com.draravo.app.onboarding.OnboardingAnswers
import com.draravo.app.onboarding.Sex
import kotlin.time.Clock
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Helpers for the Swift side: enum entries, default values and plain `Int` parts
 * of date/time values.
 */

// ── Onboarding ───────────────────────────────

/** Swift's side of `OnboardingAnswers()`, which its own default arguments can't reach. */
fun startAnswers(): OnboardingAnswers = OnboardingAnswers()

/** The weekdays, in calendar order. */
fun weekdaysInOrder(): List<DayOfWeek> = DayOfWeek.entries

/** The picker options, in declaration order. */
fun cookingLevels(): List<CookingLevel> = CookingLevel.entries
/**
 * Declaration order is the contract: reordering the MealsPreset entries reorders these options
 * wherever the list is shown.
 */
fun mealsPresets(): List<MealsPreset> = MealsPreset.entries
/**
 * The same rule holds for BudgetPeriod. A new entry becomes a new option with no change here.
 */
fun budgetPeriods(): List<BudgetPeriod> = BudgetPeriod.entries
/**
 * These are the AgeRange entries in declaration order. Nothing is sorted or filtered here.
 */
fun ageRanges(): List<AgeRange> = AgeRange.entries
/**
 * The Sex entries likewise come in declaration order, with no sorting or filtering.
 */
fun sexes(): List<Sex> = Sex.entries

// ── Auth ─────────────────────────────────────

/** All password rules, in declaration order. */
fun passwordRules(): List<PasswordRule> = PasswordRule.entries

// ── Time ─────────────────────────────────────

/** The device's own zone. */
fun phoneZone(): TimeZone = TimeZone.currentSystemDefault()

/** "Now, on this phone" as a wall time in this phone's zone. */
fun nowHere(): LocalDateTime = Clock.System.now().toLocalDateTime(phoneZone())

/** (year, month-1-based, day, hour, minute) — the calendar fields, for the native picker. */
fun dateTimeParts(at: LocalDateTime): List<Int> =
    listOf(at.year, at.month.ordinal + 1, at.day, at.hour, at.minute)

/** The same (year, month-1-based, day, hour, minute) parts for an alarm's time. */
fun alarmParts(alarm: MealAlarm): List<Int> =
    listOf(alarm.at.year, alarm.at.month.ordinal + 1, alarm.at.day, alarm.at.hour, alarm.at.minute)
