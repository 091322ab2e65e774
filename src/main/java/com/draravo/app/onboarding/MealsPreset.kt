package com.draravo.app.onboarding

/** A quick on/off swipe for the meals grid — grouped by meal. */
enum class MealsPreset {
    /** Every lunch — on, or off when they already all are. */
    ALL_LUNCHES,

    /** Every dinner — same toggle behaviour. */
    ALL_DINNERS,

    /** Whole days (lunch+dinner) on, or off when already checked. */
    ALL_MEALS,

    /** Everything off. */
    CLEAR,
}
