package com.draravo.app.profile

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

/**
 * The profile screen's rows, in order, labelled from [s]. [householdSummary] is the
 * household row's subtitle (default empty).
 */
fun profileMenu(
    s: Strings = FrStrings,
    householdSummary: String = "",
): List<ProfileRow> {
    val profile = s.profile
    // Display order; only the household subtitle comes from the caller, the others from [s].
    return listOf(
        ProfileRow(ProfileEntry.HOUSEHOLD, profile.myHousehold, householdSummary),
        ProfileRow(ProfileEntry.TASTES, profile.myTastes, profile.myTastesSubtitle),
        ProfileRow(ProfileEntry.KITCHEN, profile.myKitchen, profile.myKitchenSubtitle),
        ProfileRow(ProfileEntry.BADGES, profile.badges, profile.badgesSubtitle),
        ProfileRow(ProfileEntry.CALENDAR, profile.calendar, profile.calendarSubtitle),
        ProfileRow(ProfileEntry.SETTINGS, profile.settings, profile.settingsSubtitle),
    )
}

/** The names as one list: comma-separated, the last one joined with the locale's "and" word. */
fun namesList(names: List<String>, s: Strings = FrStrings): String =
    when (names.size) {
        // No names gives an empty string.
        0 -> ""
        // One name stands alone; [A, B, C] gives "A, B <and> C", with no comma before the last.
        1 -> names[0]
        else -> names.dropLast(1).joinToString(", ") + " ${s.onboarding.andWord} ${names.last()}"
    }
