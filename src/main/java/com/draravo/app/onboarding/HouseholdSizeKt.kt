@file:JvmName("HouseholdSizeKt")

package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

// Nombre de questions comptées par la barre de progression (pages 1 à 16).
const val ONBOARDING_STEPS = 16
const val MAX_PEOPLE = 10 // plafond de personnes dans un foyer

/**
 * Ordre des pages. Au milieu, le bloc des **rappels de repas** (13, 24, 14).
 */
private val PAGE_ORDER =
    listOf(25, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 20, 12, 21, 23, 13, 24, 14, 15, 16, 17, 18, 22, 19)

/** Les pages du bloc rappels — sautées si le copain n'en veut pas. */
private val REMINDER_PAGES = setOf(13, 24, 14)

/**
 * La séquence des pages pour des réponses données — sans la page 24 si « Même chaque jour » est
 * coché, sans les rappels s'il ne veut pas d'alerte.
 */
private fun pages(sameTimeEveryDay: Boolean, wantsReminders: Boolean): List<Int> =
    PAGE_ORDER.filter { p ->
        (wantsReminders || p !in REMINDER_PAGES) &&
            !(sameTimeEveryDay && p == 24)
    }

/**
 * Shortcut that assumes reminders are wanted.
 */
fun nextPage(step: Int, sameTimeEveryDay: Boolean = true): Int? = nextPage(step, sameTimeEveryDay, true)

/**
 * Page qui suit `step` compte tenu des réponses données ; `null` en fin de parcours. Si la page 24
 * a été retirée de la séquence, on repart sur la 14.
 */
fun nextPage(
    step: Int,
    sameTimeEveryDay: Boolean,
    wantsReminders: Boolean,
): Int? {
    val seq = pages(sameTimeEveryDay, wantsReminders)
    val index = seq.indexOf(step).takeIf { it >= 0 }
    // A step missing from the sequence yields null, except 24, which goes on to 14. The last page
    // also yields null.
    return index?.let { seq.getOrNull(it + 1) } ?: if (step == 24) 14 else null
}

fun previousPage(step: Int, sameTimeEveryDay: Boolean = true): Int? = previousPage(step, sameTimeEveryDay, true)

/** Page qui précède `step` ; si la page 24 a été retirée de la séquence, on revient à la 13. */
fun previousPage(
    step: Int,
    sameTimeEveryDay: Boolean,
    wantsReminders: Boolean,
): Int? {
    val seq = pages(sameTimeEveryDay, wantsReminders)
    // An unknown step gives index -1, so getOrNull(-2) is null. The first page, 25, gives
    // getOrNull(-1), which is also null.
    return seq.getOrNull(seq.indexOf(step) - 1) ?: if (step == 24) 13 else null
}

// La barre de progression ne compte que les questions du chemin : sans les rappels si le copain
// n'en veut pas.
private fun questions(wantsReminders: Boolean): List<Int> =
    (1..ONBOARDING_STEPS).filter {
        // Page 24 is above 16, so it is never counted.
        wantsReminders || it !in REMINDER_PAGES
    }

/**
 * Steps above 16, such as the pages from 17 to 25, count every question as done. For example, step
 * 13 without reminders gives 12 of 14.
 */
private fun questionsDone(step: Int, path: List<Int>): Int = path.count { it <= step.coerceIn(0, ONBOARDING_STEPS) }

fun progressLabel(step: Int, s: Strings = FrStrings): String = progressLabel(step, true, s)

fun progressLabel(step: Int, wantsReminders: Boolean, s: Strings): String {
    val path = questions(wantsReminders)
    return s.onboarding.progress(questionsDone(step, path), path.size)
}

fun progressFraction(step: Int): Float = progressFraction(step, true)

fun progressFraction(step: Int, wantsReminders: Boolean): Float {
    val path = questions(wantsReminders)
    return questionsDone(step, path).toFloat() / path.size
}

/** Extrait le nombre saisi dans une zone de texte de quantité ; null si rien de lisible. */
fun parseCount(text: String): Int? = text.filter { it.isDigit() }.take(3).toIntOrNull()
