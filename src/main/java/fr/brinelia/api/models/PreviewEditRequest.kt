/*
 * Carries a preview edit request as a serializable body: the draft, the members and the night are
 * required, and each optional update defaults to null.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The night field is read and written as an ISO-8601 date string, and banned_families and
 * fitness_goal use snake_case keys in the JSON. Optional keys left out of the input decode to
 * null.
 */
@Serializable
data class PreviewEditRequest(
    val draft: PreviewDraft,
    val members: List<PreviewMember>,
    @Serializable(with = LocalDateSerializer::class)
    val night: LocalDate,
    @SerialName("banned_families") val bannedFamilies: BannedFamiliesPut? = null,
    val cuisines: CuisinesPut? = null,
    @SerialName("fitness_goal")
    @Serializable(with = FitnessGoalSerializer::class)
    val fitnessGoal: FitnessGoal? = null,
    val goals: GoalsPut? = null,
    val household: HouseholdUpdate? = null,
    val meals: List<PreviewMeal>? = null,
    @Serializable(with = MealSlotSerializer::class)
    val slot: MealSlot? = null,
    val utensils: UtensilsPut? = null,
)
