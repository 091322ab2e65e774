package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * One line of an XP award: why ([code]) and how much ([xp]); the XP party lists them under each reason.
 */
@Serializable
data class XpLineRead(
    val code: XpLineCode,
    val xp: Int,
)
