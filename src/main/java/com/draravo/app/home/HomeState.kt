package com.draravo.app.home

/**
 * What Home can show.
 */
sealed interface HomeState {
    /** The device clock is wrong. */
    data object ClockWrong : HomeState

    /** There is no household: nothing to plan. */
    data object NoHousehold : HomeState

    /**
     * A household with no week planned: [days] is the list of day chips to show.
     */
    data class NoWeek(
        val firstName: String,
        val householdId: String,
        val days: List<WeekDayChip>,
    ) : HomeState

    /**
     * A household with a planned week, identified by [mealPlanId].
     */
    data class WeekPlanned(
        val firstName: String,
        val householdId: String,
        val mealPlanId: String,
    ) : HomeState

    /**
     * Loading failed, for [reason].
     */
    data class Failed(val reason: String) : HomeState

    /** Nothing has loaded yet. */
    data object Loading : HomeState
}
