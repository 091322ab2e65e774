package com.draravo.app.home

import kotlinx.datetime.LocalDate

/** Une pastille de la barre des jours. */
data class WeekDayChip(val letter: String, val date: LocalDate)
