package com.draravo.app.home

/** A day cell's own status: the selected day, today, or neither. */
enum class DayMark { SELECTED, TODAY, NONE }
