/*
 * Holds one recipe's weekly trending statistics, decoded from snake_case JSON via
 * kotlinx.serialization, pairing counts of plans, loves and households with display fields.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only titleEn has a default, so it decodes as null when title_en is missing; week_start_date is
 * read as an ISO-8601 date string.
 */
@Serializable
data class TrendingRecipeRead(
    @SerialName("households")
    val households: Int,
    @SerialName("image_url")
    val imageUrl: String?,
    @SerialName("recipe_id")
    val recipeId: String,
    @SerialName("times_loved")
    val timesLoved: Int,
    @SerialName("times_planned")
    val timesPlanned: Int,
    @SerialName("title_fr")
    val titleFr: String,
    @SerialName("total_time_minutes")
    val totalTimeMinutes: Int,
    @SerialName("week_start_date")
    val weekStartDate: LocalDate,
    @SerialName("title_en")
    val titleEn: String? = null,
)
