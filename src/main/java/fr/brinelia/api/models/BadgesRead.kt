/*
 * Wraps the badge list in an object under the key items.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class BadgesRead(
    val items: List<BadgeRead>,
)
