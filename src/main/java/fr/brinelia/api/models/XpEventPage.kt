package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * One page of the signed-in user's XP events, newest first.
 */
@Serializable
data class XpEventPage(
    val items: List<XpEventRead>,
)
