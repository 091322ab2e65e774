package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Mise à jour incrémentale d'un membre : on n'envoie que
 * les champs voulus. Les onboarding steps (clé/valeur libre) voyagent
 * dans [onboardingStep].
 */
@Serializable
data class MemberUpdate(
    @SerialName("calorie_target") val calorieTarget: Int? = null,
    @SerialName("carb_target_g") val carbTargetG: Double? = null,
    @SerialName("counts_for_servings") val countsForServings: Boolean? = null,
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("fat_target_g") val fatTargetG: Double? = null,
    @SerialName("fitness_goal") @Serializable(with = FitnessGoalSerializer::class) val fitnessGoal: FitnessGoal? = null,
    @SerialName("learns_from_choices") val learnsFromChoices: Boolean? = null,
    @SerialName("onboarding_complete") val onboardingComplete: Boolean? = null,
    @SerialName("onboarding_step") val onboardingStep: Map<String, Boolean>? = null,
    @SerialName("protein_target_g") val proteinTargetG: Double? = null,
    @SerialName("shares_allergies") val sharesAllergies: Boolean? = null,
)
