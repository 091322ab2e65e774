package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * One page of a household's meal plans, newest first.
 */
@Serializable
data class MealPlanPage(
    val items: List<MealPlanSummaryRead>,
)
