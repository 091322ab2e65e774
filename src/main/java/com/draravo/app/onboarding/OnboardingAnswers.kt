package com.draravo.app.onboarding

import kotlinx.datetime.LocalDate

/** The answers collected during onboarding. */
data class OnboardingAnswers(
    val size: HouseholdSize = HouseholdSize(),
    val goals: GoalsChoice = GoalsChoice(),
    val allergies: AllergiesChoice = AllergiesChoice(),
    val diets: DietsChoice = DietsChoice(),
    val dislikes: DislikesChoice = DislikesChoice(),
    val cuisines: CuisinesChoice = CuisinesChoice(),
    val budget: BudgetChoice = BudgetChoice(),
    val cookTime: CookRange = DEFAULT_COOK_RANGE,
    val utensils: UtensilsChoice = UtensilsChoice(),
    val cookingLevel: CookingLevel? = null,
    val meals: MealsGrid = MealsGrid(),
    val startDay: LocalDate? = null,
    val mealTimes: MealTimesChoice = MealTimesChoice(),
    val reminder: MealReminder = DEFAULT_MEAL_REMINDER,
    val wantsReminders: Boolean = true,
)
