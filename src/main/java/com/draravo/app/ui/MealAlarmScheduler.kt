package com.draravo.app.ui

import com.draravo.app.home.MealAlarm

/**
 * The receiver reads this key as a literal string, so both must match.
 */
const val MEAL_ALARM_EXTRA = "meal_plan_recipe_id"
/**
 * This value is sent in place of a recipe id for next-week alarms.
 */
const val MEAL_ALARM_NEXT_WEEK = "next-week"

interface MealAlarmScheduler {
    /** Cancel every armed meal alarm and arm these instead. */
    fun replaceAll(alarms: List<MealAlarm>)
}
