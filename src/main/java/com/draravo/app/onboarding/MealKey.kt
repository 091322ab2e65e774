package com.draravo.app.onboarding

import kotlinx.datetime.DayOfWeek

/** Un repas de la semaine : un jour et un créneau. */
data class MealKey(val day: DayOfWeek, val slot: MealTimeSlot)
