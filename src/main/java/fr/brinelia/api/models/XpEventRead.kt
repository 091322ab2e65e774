/*
 * Holds one XP event decoded from snake_case JSON keys; event_type goes through
 * XpEventTypeSerializer, so unrecognised strings become unknown_default_open_api.
 */
package fr.brinelia.api.models

import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class XpEventRead(
    @SerialName(value = "created_at") val createdAt: Instant,
    @SerialName(value = "event_type") val eventType: XpEventType,
    val id: String,
    val xp: Int,
    val lines: List<XpLineRead>? = null,
    val mission: MissionCode? = null,
    @SerialName(value = "recipe_title") val recipeTitle: String? = null,
    @SerialName(value = "recipe_title_en") val recipeTitleEn: String? = null,
)
