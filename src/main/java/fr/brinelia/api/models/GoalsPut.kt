/*
 * Serializable goals payload; every field defaults to null, so JSON may omit any of them.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class GoalsPut(
    val goals: List<MemberGoal>? = null,
    val primary: MemberGoal? = null,
    val secondary: List<MemberGoal>? = null,
)
