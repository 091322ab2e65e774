/*
 * Holds a JSON request body with a required draft and member list, plus optional settings
 * sections.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only draft and members must be present when decoding; every other field defaults to null, and
 * fitnessGoal goes through FitnessGoalSerializer under the fitness_goal key.
 */
@Serializable
data class PreviewWeekRequest(
    val draft: PreviewDraft,
    val members: List<PreviewMember>,
    @SerialName("banned_families") val bannedFamilies: BannedFamiliesPut? = null,
    val cuisines: CuisinesPut? = null,
    @SerialName("fitness_goal")
    @Serializable(with = FitnessGoalSerializer::class)
    val fitnessGoal: FitnessGoal? = null,
    val goals: GoalsPut? = null,
    val household: HouseholdUpdate? = null,
    val utensils: UtensilsPut? = null,
)
