package com.draravo.app.onboarding

/**
 * The meal moments whose start time is asked.
 */
enum class MealTimeSlot(
    /** The value sent on the wire. */
    val code: String,
) {
    /**
     * Saved rows are matched on these codes, so renaming one drops those rows.
     */
    LUNCH(code = "lunch"),
    DINNER(code = "dinner"),
    ;
}
