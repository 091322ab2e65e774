package com.draravo.app.profile

import fr.brinelia.api.models.CookedMealRead

import kotlinx.datetime.LocalDate

/**
 * Les repas cuisinés d'un mois.
 *
 * [cookedDays] porte les jours marqués comme cuisinés, en plus des dates des
 * repas.
 */
data class CookedMonth(val year: Int, val month: Int, val meals: List<CookedMealRead>, val cookedDays: Set<LocalDate> = emptySet()) {
    /** Tous les jours où l'on peut ouvrir le panneau: ceux des repas, et ceux
     *  de [cookedDays]. */
    val days: Set<LocalDate> = meals.map { it.date }.toSet() + cookedDays

    /**
     * A day held only in cookedDays is tappable, yet this gives an empty list for it.
     */
    fun mealsOn(day: LocalDate): List<CookedMealRead> = meals.filter { it.date == day }

    /** Un jour se touche s'il a quelque chose à montrer. */
    fun isTappable(day: LocalDate): Boolean = day in days

    /** Le jour ouvert d'emblée: le plus récent de [days] qui ne dépasse pas
     *  [today]; null s'il n'y en a aucun. */
    fun defaultDay(today: LocalDate): LocalDate? = days.filter { it <= today }.maxOrNull()
}
