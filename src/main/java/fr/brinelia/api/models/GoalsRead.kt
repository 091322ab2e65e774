/*
 * Serializable goals with no defaults, so decoding needs every field; only primary may be null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class GoalsRead(
    val goals: List<MemberGoal>,
    val primary: MemberGoal?,
    val secondary: List<MemberGoal>,
)
