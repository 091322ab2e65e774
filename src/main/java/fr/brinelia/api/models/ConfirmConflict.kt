/*
 * Serializable record of a detail message plus an ingredient's id and names, mapped to snake_case
 * JSON keys.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The English name defaults to null, so JSON without ingredient_name_en still decodes.
 */
@Serializable
data class ConfirmConflict(
  val detail: String,
  @SerialName("ingredient_id") val ingredientId: String,
  @SerialName("ingredient_name") val ingredientName: String,
  @SerialName("ingredient_name_en") val ingredientNameEn: String? = null,
)
