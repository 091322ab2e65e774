/*
 * Describes one recipe in summary form for JSON exchange through kotlinx.serialization, with
 * snake_case keys mapped to camelCase properties by @SerialName. There is only one type and no
 * logic: decoding fills the constructor, and encoding writes the properties back under the same
 * keys.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The first nine properties have no defaults, so with the default Json settings their keys must be
 * present, though the nullable ones may be null. The rest may be absent: most become null, but
 * lovedByMe becomes false.
 */
@Serializable
data class RecipeSummaryRead(
  @SerialName("calories_per_serving")
  val caloriesPerServing: Double?,
  @SerialName("estimated_cost_eur")
  val estimatedCostEur: Double?,
  val id: String,
  @SerialName("image_url")
  val imageUrl: String?,
  @SerialName("nutri_score_grade")
  val nutriScoreGrade: NutriScoreGrade?,
  @SerialName("source_type")
  val sourceType: RecipeSourceType,
  @SerialName("title_fr")
  val titleFr: String,
  @SerialName("total_time_minutes")
  val totalTimeMinutes: Int,
  val visibility: RecipeVisibility,
  @SerialName("diet_tags")
  val dietTags: List<DietTag>? = null,
  val difficulty: RecipeDifficulty? = null,
  @SerialName("estimated_cost_high_eur")
  val estimatedCostHighEur: Double? = null,
  @SerialName("estimated_cost_low_eur")
  val estimatedCostLowEur: Double? = null,
  @SerialName("ingredient_count")
  val ingredientCount: Int? = null,
  @SerialName("loved_by_me")
  val lovedByMe: Boolean? = false,
  @SerialName("missing_count")
  val missingCount: Int? = null,
  @SerialName("protein_g_per_serving")
  val proteinGPerServing: Double? = null,
  @SerialName("source_label")
  val sourceLabel: String? = null,
  @SerialName("title_en")
  val titleEn: String? = null,
)
