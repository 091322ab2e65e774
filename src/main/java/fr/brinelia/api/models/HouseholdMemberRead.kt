/*
 * Holds one household member as read from JSON, mapping the snake_case keys to Kotlin properties
 * through kotlinx.serialization. The FitnessGoal and MemberRole fields decode through their own
 * serializers.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default Json settings, the first thirteen properties have no default, so a payload missing
 * any of those keys fails to decode, even the nullable ones. The later properties may be absent: a
 * missing shares_allergies becomes false, while an explicit null stays null.
 */
@Serializable
data class HouseholdMemberRead(
    @SerialName("calorie_target") val calorieTarget: Int?,
    @SerialName("counts_for_servings") val countsForServings: Boolean,
    @SerialName("display_name") val displayName: String,
    @SerialName("fitness_goal") val fitnessGoal: FitnessGoal?,
    @SerialName("household_id") val householdId: String,
    @SerialName("id") val id: String,
    @SerialName("is_active") val isActive: Boolean,
    @SerialName("onboarding_complete") val onboardingComplete: Boolean,
    @SerialName("protein_target_g") val proteinTargetG: Double?,
    @SerialName("role") val role: MemberRole,
    @SerialName("streak_current") val streakCurrent: Int,
    @SerialName("user_id") val userId: String?,
    @SerialName("xp_total") val xpTotal: Int,
    @SerialName("avatar_url") val avatarUrl: String? = null,
    @SerialName("carb_target_g") val carbTargetG: Double? = null,
    @SerialName("fat_target_g") val fatTargetG: Double? = null,
    @SerialName("learns_from_choices") val learnsFromChoices: Boolean? = null,
    // Étapes d'onboarding complétées, indexées par clé d'étape.
    @SerialName("onboarding_step") val onboardingStep: Map<String, Boolean>? = null,
    @SerialName("shares_allergies") val sharesAllergies: Boolean? = false
)
