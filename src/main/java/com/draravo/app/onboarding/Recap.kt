/*
 * Builds the onboarding recap as a list of RecapLine values, one per answer group. recapLines
 * calls one private formatter per group; each turns the OnboardingAnswers plus the reference lists
 * (allergens, diets, cuisine tiles, utensils) into text through Strings. When nothing was chosen,
 * formatters return a fixed string such as "not specified" or "none". The formatters share no
 * state, and the lines come out in the order of the add calls.
 */
package com.draravo.app.onboarding

import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings
import com.draravo.app.i18n.name
import fr.brinelia.api.models.FitnessGoal
import fr.brinelia.api.models.MemberGoal
import fr.brinelia.api.models.ReferenceItemRead
import kotlinx.datetime.DayOfWeek

// ============================================================================
// Onboarding recap: one line per step, each carrying the step it belongs to.
// ============================================================================

/** Word describing the weight goal, appended to the "manage weight" goal label. */
private fun weightWord(goal: FitnessGoal, s: Strings): String = when (goal) {
    // Only lose and gain have their own word; every other goal value falls back to the maintain
    // word.
    FitnessGoal.lose -> s.onboarding.weightLoseWord
    FitnessGoal.gain -> s.onboarding.weightGainWord
    else -> s.onboarding.weightMaintainWord
}

/** "a" / "a et b" / "a, b et c". */
private fun andList(words: List<String>, s: Strings): String = when {
    // An empty list gives "" and a single word is returned as is; ["a","b","c"] gives "a, b" +
    // andWord + "c".
    words.size <= 1 -> words.joinToString("")
    else -> "${words.dropLast(1).joinToString(", ")} ${s.onboarding.andWord} ${words.last()}"
}

private fun sizeText(size: HouseholdSize, s: Strings): String {
    val people = s.people(size.people)
    return when {
        // With no children only the people count is shown; otherwise peopleWithChildren wraps it
        // with the child count.
        size.children == 0 -> people
        else -> s.onboarding.peopleWithChildren(people, size.children)
    }
}

private fun goalsText(goals: GoalsChoice, s: Strings): String {
    // Null when no weight goal is set, in which case the manage_weight label is shown without a
    // suffix.
    val weightWord = goals.weightGoal?.let { weightWord(it, s) }
    // Labels follow the order of goalOptions, not the order in which goals were selected.
    val labels = goalOptions(s)
        .filter { goals.isSelected(it.first) }
        .map { (goal, label) ->
            if (goal == MemberGoal.manage_weight && weightWord != null) "$label · $weightWord" else label
        }
    return if (labels.isEmpty()) s.onboarding.notSpecifiedPlural else labels.joinToString(", ")
}

private fun allergiesText(
    answers: OnboardingAnswers,
    allergens: List<ReferenceItemRead>,
    s: Strings,
): String {
    val allergies = answers.allergies
    // A null answer means the step was never answered, unlike an answer that names no allergen,
    // which ends in noneKnown below.
    if (allergies.answer == null) return s.onboarding.notFilledYet
    // Any allergen id missing from this reference list is dropped by the mapNotNull below.
    val nameById = allergens.associate { it.id to s.name(it.nameFr, it.nameEn) }

    // One part per household profile: sorted catalogue names, then celiac, then typed names. A
    // profile with none of these maps to null and is skipped, so two profiles where only the
    // second has allergens give a single part.
    val parts = answers.size.profiles(s).mapIndexedNotNull { index, profile ->
        val names = allergies.allergensOf(index).mapNotNull { nameById[it] }.sorted() +
            if (allergies.isCeliac(index)) listOf(s.onboarding.celiac) else emptyList()
        // Other allergens: shown by their own name, capitalised.
        val typed = allergies.othersOf(index).map { it.name.replaceFirstChar { c -> c.uppercase() } }
        (names + typed)
            .takeIf { it.isNotEmpty() }
            ?.let { "${it.joinToString(", ")} · ${profile.label}" }
    }
    return parts.takeIf { it.isNotEmpty() }?.joinToString(" ; ") ?: s.onboarding.noneKnown
}

private fun dietsText(
    answers: OnboardingAnswers,
    diets: List<ReferenceItemRead>,
    s: Strings,
): String {
    // Profiles are computed once so that texts[i] lines up with profiles[i] in the grouping below.
    val profiles = answers.size.profiles(s)
    val texts = profiles.indices.map { index ->
        answers.diets.summaryOf(index, diets, s) ?: s.onboarding.noRestriction
    }
    // Single member: the diet alone, without the member label.
    if (profiles.size == 1) return texts.first()
    // Each distinct diet labelled with the members who follow it.
    return texts.distinct().joinToString(" ; ") { text ->
        val who = profiles.filterIndexed { i, _ -> texts[i] == text }
            .map { it.label }
        "$text · ${andList(who, s)}"
    }
}

private fun cuisinesText(
    choice: CuisinesChoice,
    tiles: List<CuisineTile>,
    s: Strings,
): String = when {
    // discoverAll wins over any selected cuisines.
    choice.discoverAll -> s.onboarding.discoverEverything
    choice.selected.isEmpty() -> s.onboarding.noPreference
    else -> tiles.filter { it.key in choice.selected }.joinToString(", ") { it.label }
}

private fun budgetText(answers: OnboardingAnswers, s: Strings): String {
    val budget = answers.budget
    // The amount is computed for the chosen period from the people count and the number of meals;
    // null means there is no amount to show.
    val amount = budget.shown(budget.period, answers.size.people, answers.meals.count)
    return when {
        // Both the none flag and a null amount give noSetBudget.
        budget.none || amount == null -> s.noSetBudget
        budget.period == BudgetPeriod.WEEK -> s.onboarding.budgetPerWeekShort(s.euros(amount))
        else -> s.onboarding.budgetPerMealShort(s.euros(amount))
    }
}

private fun mealsText(
    s: Strings,
    days: Set<DayOfWeek>,
    countText: (Int) -> String,
): String? = when (days.size) {
    // Null lets the caller's listOfNotNull drop a meal type that has no days.
    0 -> null
    // Full week: the count only; mondayToSunday is appended by the caller.
    7 -> countText(7)
    else -> {
        val count = countText(days.size)
        // Days are listed Monday first whatever the set order, and s.weekdays is read by ordinal,
        // so it needs seven names starting at Monday.
        val names = DayOfWeek.entries.filter { it in days }
            .joinToString(", ") { s.weekdays[it.ordinal] }
        "$count ($names)"
    }
}

private fun mealsText(meals: MealsGrid, s: Strings): String {
    val parts = listOfNotNull(
        mealsText(s, meals.dinners, s.home::dinners),
        mealsText(s, meals.lunches, s.home::lunches),
    )
    // True when each meal set is either empty or the full week. With dinners on all 7 days and no
    // lunches, the result is the dinner count followed by mondayToSunday; with dinners on 5 days
    // the days go in parentheses instead.
    val oneWeek = listOf(meals.dinners, meals.lunches).none { it.isNotEmpty() && it.size != 7 }
    val weekSentence = ", ${s.onboarding.mondayToSunday}"
    // When both sets are empty, parts is empty and the result is "", with no week suffix.
    return parts.joinToString(" ${s.onboarding.andWord} ") +
        if (oneWeek && parts.isNotEmpty()) weekSentence else ""
}

private fun dislikesText(dislikes: DislikesChoice, s: Strings): String {
    // Disliked ingredients as chip labels, followed by the disliked families.
    val parts = dislikes.items
        .map { banChipLabel(it.label(s), it.wholeGroup, it.groupSize, s) } +
        dislikes.families.map { s.name(it.labelFr, it.labelEn) }
    // Chip labels for ingredients come before family names.
    return parts.takeIf { it.isNotEmpty() }?.joinToString(", ")
        ?: s.onboarding.none
}

fun recapLines(
    answers: OnboardingAnswers,
    allergens: List<ReferenceItemRead>,
    diets: List<ReferenceItemRead>,
    tiles: List<CuisineTile>,
    utensils: List<ReferenceItemRead> = emptyList(),
    s: Strings = FrStrings,
): List<RecapLine> = buildList {
    add(RecapLine(3, s.onboarding.recapPeople, sizeText(answers.size, s)))
    add(RecapLine(4, s.onboarding.recapGoals, goalsText(answers.goals, s)))
    add(RecapLine(5, s.onboarding.recapAllergies, allergiesText(answers, allergens, s)))
    add(RecapLine(6, s.onboarding.recapDiets, dietsText(answers, diets, s)))
    add(RecapLine(7, s.onboarding.recapDislikes, dislikesText(answers.dislikes, s)))
    add(RecapLine(8, s.onboarding.recapCuisines, cuisinesText(answers.cuisines, tiles, s)))
    add(RecapLine(9, s.onboarding.recapMeals, mealsText(answers.meals, s)))
    add(RecapLine(10, s.onboarding.recapStartDay, answers.startDay?.let { fullDayLabel(it, s) } ?: s.onboarding.notChosenYet))
    add(RecapLine(11, s.onboarding.recapBudget, budgetText(answers, s)))
    add(RecapLine(12, s.onboarding.recapCookTime, answers.cookTime.label(s)))
    add(RecapLine(13, s.onboarding.recapMealTimes, mealTimesSummary(answers.meals, answers.mealTimes, s)))
    // Declined reminders take step 23 rather than 14, so the same title can carry two different
    // steps.
    add(
        if (answers.wantsReminders) RecapLine(14, s.onboarding.recapReminder, answers.reminder.label(s))
        else RecapLine(23, s.onboarding.recapReminder, s.onboarding.noReminder),
    )
    add(RecapLine(15, s.onboarding.recapUtensils, utensilsText(answers.utensils, utensils, s)))
    // A cooking level that was never chosen shows notSpecified.
    add(RecapLine(16, s.onboarding.recapCookingLevel, answers.cookingLevel?.label(s) ?: s.onboarding.notSpecified))
}
