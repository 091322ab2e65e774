package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

/** Préavis choisi pour les rappels de repas : le rappel sonne N minutes avant. */
enum class MealReminder(val minutes: Int) {
    /**
     * mealReminderOf looks entries up by minutes, so each value must be unique.
     */
    AT_TIME(0),
    MIN_15(15),
    MIN_30(30),
    HOUR_1(60),
    ;

    fun label(s: Strings = FrStrings): String = s.onboarding.reminderLabel(minutes)
}
