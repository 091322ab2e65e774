/*
 * Holds the data for creating a household member under snake_case JSON keys; only the display name
 * is required, and every other field defaults to null except countsForServings, which defaults to
 * true.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fitness goal and role are encoded by their named serializer classes instead of the
 * plugin-generated ones.
 */
@Serializable
data class HouseholdMemberCreate(
    @SerialName("display_name") val displayName: String,
    @SerialName("calorie_target") val calorieTarget: Int? = null,
    @SerialName("carb_target_g") val carbTargetG: Double? = null,
    @SerialName("counts_for_servings") val countsForServings: Boolean? = true,
    @SerialName("fat_target_g") val fatTargetG: Double? = null,
    @Serializable(with = FitnessGoalSerializer::class)
    @SerialName("fitness_goal") val fitnessGoal: FitnessGoal? = null,
    @SerialName("protein_target_g") val proteinTargetG: Double? = null,
    @Serializable(with = MemberRoleSerializer::class)
    @SerialName("role") val role: MemberRole? = null
)
