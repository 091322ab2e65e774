package com.draravo.app.home

import kotlinx.datetime.LocalDate

/** Une journée de la banda : sa date, ses repas et ses états. */
data class BandDay(
    val date: LocalDate,
    val meals: List<HomeMeal>,
    val ownPlan: Boolean,
    val known: Boolean,
    val generate: Boolean,
)
