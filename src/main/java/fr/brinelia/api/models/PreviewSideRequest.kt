/*
 * Holds a serializable request body with a required draft, member list and night, plus optional
 * overrides that stay null when absent from the input.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The night is read and written as ISO 8601 calendar-date text. Only banned_families and
 * fitness_goal use snake_case wire names, while the other keys match the property names.
 */
@Serializable
data class PreviewSideRequest(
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
    val key: String? = null,
    val meals: List<PreviewMeal>? = null,
    @Serializable(with = MealSlotSerializer::class)
    val slot: MealSlot? = null,
    val utensils: UtensilsPut? = null,
)
