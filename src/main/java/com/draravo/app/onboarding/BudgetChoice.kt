package com.draravo.app.onboarding

data class BudgetChoice(
    val period: BudgetPeriod = BudgetPeriod.WEEK,
    val typed: TypedAmount? = null,
    val none: Boolean = false,
) {
    fun withPeriod(value: BudgetPeriod): BudgetChoice = copy(period = value)

    fun withAmount(value: Double?): BudgetChoice = copy(typed = TypedAmount(value, period), none = false)

    fun toggleNone(): BudgetChoice = copy(none = !none)

    /** Weekly € (null = no budget); with nothing typed, the second
     *  suggestion. */
    fun weeklyBudget(people: Int, meals: Int): Double? = when {
        none -> null
        typed == null -> budgetSuggestions(BudgetPeriod.WEEK, people, meals)[1]
        typed.amount != null ->
            if (typed.period == BudgetPeriod.WEEK) typed.amount
            else typed.amount * meals.coerceAtLeast(1)
        else -> null
    }

    /** Amount shown for [shownPeriod]: what was typed in that period, else
     *  the weekly budget converted to that period. */
    fun shown(shownPeriod: BudgetPeriod, people: Int, meals: Int): Double? =
        when {
            // A typed value occupies ITS period, even an emptied field (null).
            typed != null && typed.period == shownPeriod -> typed.amount
            // Otherwise: the weekly budget, converted to the shown period.
            else -> weeklyBudgetIgnoringNone(people, meals)?.let {
                if (shownPeriod == BudgetPeriod.WEEK) it
                else it / meals.coerceAtLeast(1)
            }
        }

    private fun weeklyBudgetIgnoringNone(people: Int, meals: Int): Double? =
        copy(none = false).weeklyBudget(people, meals)

    fun canContinue(people: Int, meals: Int): Boolean =
        none || weeklyBudget(people, meals) != null
}
