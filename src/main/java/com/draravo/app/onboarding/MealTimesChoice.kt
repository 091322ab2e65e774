package com.draravo.app.onboarding

/**
 * The answers given on the meal-times step.
 *
 * [lunch] and [dinner] are minutes after midnight: they are the *common* start, the one every meal uses
 * when the person answers "same every day", and the value the cells fall back to otherwise. When
 * [sameEveryDay] is false, [perDay] holds the cells set to their own time.
 */
data class MealTimesChoice(
    val lunch: Int = defaultStart(slot = MealTimeSlot.LUNCH),
    val dinner: Int = defaultStart(slot = MealTimeSlot.DINNER),
    /** Set once the person has answered the question; until then there is nothing to continue with. */
    val sameEveryDay: Boolean? = null,
    val perDay: Map<MealKey, Int> = emptyMap(),
) {
    /** A choice has been made, so the onboarding may carry on. */
    val canContinue: Boolean get() = sameEveryDay != null

    fun start(slot: MealTimeSlot): Int = if (slot == MealTimeSlot.LUNCH) lunch else dinner

    /**
     * Minutes are stored as given; nothing here keeps them inside the slot's window.
     */
    fun withStart(slot: MealTimeSlot, minutes: Int): MealTimesChoice =
        when (slot) {
            MealTimeSlot.LUNCH -> copy(lunch = minutes)
            MealTimeSlot.DINNER -> copy(dinner = minutes)
        }

    /**
     * perDay is kept, so answering false again brings back the cells already set.
     */
    fun answerSameEveryDay(yes: Boolean): MealTimesChoice = copy(sameEveryDay = yes)

    /**
     * A later call for the same key replaces the earlier minutes.
     */
    fun withDay(key: MealKey, minutes: Int): MealTimesChoice = copy(perDay = perDay + (key to minutes))

    /** The hour a given cell starts at — the common one, unless it was adjusted on its own day. */
    fun timeOf(key: MealKey): Int =
        if (sameEveryDay == false) perDay[key] ?: start(key.slot) else start(key.slot)
}
