/*
 * Holds one badge's code, earned flag, and current and target counts.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class BadgeRead(
    val code: BadgeCode,
    val current: Int,
    val earned: Boolean,
    val target: Int,
)
