package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * One line of an XP award; the app reads none of its fields.
 */
@Serializable
class XpLineRead
