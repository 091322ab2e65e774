package com.draravo.app.profile

/**
 * Ce que dit une case du calendrier, au-delà de sa date.
 */
enum class DayState {
    /**
     * Today has two states of its own, cooked or not, apart from past days.
     */
    COOKED, // jour passé, cuisiné
    IDLE,   // passé sans rien cuisiné
    TODAY,  // aujourd'hui, rien encore
    TODAY_COOKED, // aujourd'hui, fait
    FUTURE, // à venir, rien à y mettre
}
