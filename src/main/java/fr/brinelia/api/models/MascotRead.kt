/*
 * Holds a mascot's state as decoded from JSON with kotlinx.serialization, covering level, XP,
 * rank, next rank and weekly streaks. @SerialName maps each snake_case JSON key onto a camelCase
 * property.
 */
package fr.brinelia.api.models

import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, properties without a default must appear in the input, even
 * nullable ones. The two streak fields differ by case: a missing key gives 0, while an explicit
 * null stays null.
 */
@Serializable
data class MascotRead(
    val accessories: List<String>,
    @SerialName("equipped_accessory") val equippedAccessory: String?,
    @SerialName("image_key") val imageKey: String,
    val level: Int,
    val mood: String,
    val name: String,
    val progress: Double,
    @SerialName("rank_code") val rankCode: String,
    @SerialName("rank_name_en") val rankNameEn: String?,
    @SerialName("rank_name_fr") val rankNameFr: String,
    val stage: String,
    val xp: Int,
    @SerialName("xp_level_start") val xpLevelStart: Int,
    @SerialName("xp_next_level") val xpNextLevel: Int?,
    @SerialName("best_streak_weeks") val bestStreakWeeks: Int? = 0,
    @SerialName("level_reached_at") val levelReachedAt: Instant? = null,
    @SerialName("next_rank_code") val nextRankCode: String? = null,
    @SerialName("next_rank_level") val nextRankLevel: Int? = null,
    @SerialName("next_rank_name_en") val nextRankNameEn: String? = null,
    @SerialName("next_rank_name_fr") val nextRankNameFr: String? = null,
    @SerialName("streak_weeks") val streakWeeks: Int? = 0,
)
