/*
 * Pairs one calendar date with the list of meals Home shows for that day.
 */
package com.draravo.app.home

import kotlinx.datetime.LocalDate

internal data class HomeDay(val date: LocalDate, val meals: List<HomeMeal>)
