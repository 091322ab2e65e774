package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToLong

/** Budget maximum, in €. */
const val MAX_BUDGET_EUR = 10_000.0

/** Per-meal reference levels for ONE person: frugal → plentiful. */
val PER_MEAL_LEVELS = listOf(3.0, 3.5, 4.5, 6.0)

/** Household scaling of the per-meal cost: level × people^SCALE_EXPONENT. */
const val SCALE_EXPONENT = 0.85

fun BudgetPeriod.label(s: Strings = FrStrings): String =
    if (this == BudgetPeriod.WEEK) s.onboarding.perWeek else s.onboarding.perMeal

/** Reference cost per meal for [people], floored to the €0.50. */
fun householdMealCost(level: Double, people: Int): Double {
    val raw = level * people.coerceAtLeast(1).toDouble().pow(SCALE_EXPONENT)
    return floor(raw * 2 + 1e-9) / 2
}

/** Scaled suggestions: one set (per-meal levels for ONE), projected onto
 *  the weekly view by ×meals. Same reference behind the two views. */
fun budgetSuggestions(period: BudgetPeriod, people: Int, meals: Int): List<Double> {
    val perMeal = PER_MEAL_LEVELS.map { householdMealCost(it, people) }
    return when (period) {
        BudgetPeriod.MEAL -> perMeal
        BudgetPeriod.WEEK -> perMeal.map { it * meals.coerceAtLeast(1) }
    }
}

/** Digits only (max 2 after the decimal separator), decimal via , or .;
 *  typed garbage → null, never 0. Capped at [MAX_BUDGET_EUR]. */
fun parseAmount(text: String): Double? {
    val clean = buildString {
        var decimal = false
        var decimals = 0
        for (ch in text) when {
            ch.isDigit() && !decimal -> append(ch)
            ch.isDigit() && decimals < 2 -> { append(ch); decimals++ }
            (ch == ',' || ch == '.') && !decimal -> { append('.'); decimal = true }
        }
    }.trimEnd(*charArrayOf())
    return clean.toDoubleOrNull()
        ?.takeIf { it > 0.0 }
        ?.coerceAtMost(MAX_BUDGET_EUR)
}

/** Amount as text: whole euros alone, else a comma and two decimals. */
fun amountText(amount: Double): String {
    val cents = (amount * 100.0).roundToLong()
    val whole = cents / 100L
    val rest = cents % 100L
    if (rest == 0L) return whole.toString()
    return "$whole," + rest.toString().padStart(2, '0')
}
