/*
 * Gives each onboarding step its own integer ID, numbered consecutively from 1 to 25, as
 * compile-time constants usable in `when` branches.
 */
package com.draravo.app.onboarding

/**
 * These are plain Int constants, so any Int passes where a step is expected and nothing limits it
 * to 1..25.
 */
object OnboardingSteps {
    const val AGE = 1
    const val SEX = 2
    const val PEOPLE = 3
    const val GOALS = 4
    const val ALLERGIES = 5
    const val DIETS = 6
    const val DISLIKES = 7
    const val CUISINES = 8
    const val MEALS = 9
    const val START_DAY = 10
    const val BUDGET = 11
    const val COOK_TIME = 12
    const val MEAL_TIMES = 13
    const val REMINDER = 14
    const val UTENSILS = 15
    const val COOKING_LEVEL = 16
    const val RECAP = 17
    const val FIRST_MENUS = 18
    const val ACCOUNT = 19
    const val SAVE_MONEY = 20
    const val SAVE_TIME = 21
    const val PSEUDO = 22
    const val NOTIFICATIONS = 23
    const val MEAL_CALENDAR = 24
    const val INTRO = 25
}
