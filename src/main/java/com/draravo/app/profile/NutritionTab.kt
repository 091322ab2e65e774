/*
 * Nutrition period tabs, each with a fixed day count, so MONTH is always 30 days.
 */
package com.draravo.app.profile

enum class NutritionTab(val days: Int) { DAY(1), WEEK(7), MONTH(30) }
