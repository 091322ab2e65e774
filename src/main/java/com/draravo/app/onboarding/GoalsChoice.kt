package com.draravo.app.onboarding

import fr.brinelia.api.models.FitnessGoal
import fr.brinelia.api.models.MemberGoal

/**
 * Choix de l'étape des objectifs de l'onboarding.
 */
data class GoalsChoice(
    val goals: List<MemberGoal> = emptyList(),
    /** Renseigné uniquement si [MemberGoal.manage_weight] est coché. */
    val weightGoal: FitnessGoal? = null,
) {
    val asksWeight: Boolean get() = MemberGoal.manage_weight in goals

    /** « Continuer » n'est cliquable qu'avec au moins un objectif. */
    val canContinue: Boolean get() = goals.isNotEmpty()

    /**
     * From no goals, toggling manage_weight sets weightGoal to maintain. Toggling it off clears
     * weightGoal. Toggling any other goal keeps the current weight goal.
     */
    fun toggle(goal: MemberGoal): GoalsChoice {
        val next = if (goal in goals) goals - goal else goals + goal
        val choice = copy(goals = next)
        // Sans `manage_weight`, l'objectif de poids n'a pas de sens → on l'efface.
        if (!choice.asksWeight) return choice.copy(weightGoal = null)
        // Première activation → « maintenir ».
        return if (choice.weightGoal == null) choice.copy(weightGoal = FitnessGoal.maintain) else choice
    }

    fun withWeightGoal(goal: FitnessGoal): GoalsChoice = copy(weightGoal = goal)

    fun isSelected(goal: MemberGoal): Boolean = goal in goals
}
