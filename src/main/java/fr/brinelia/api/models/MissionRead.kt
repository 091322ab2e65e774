/*
 * Serializable record of a mission's code, current and target counts, xp and flags.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class MissionRead(
    val claimed: Boolean,
    val code: MissionCode,
    val current: Int,
    val done: Boolean,
    val target: Int,
    val xp: Int
)
