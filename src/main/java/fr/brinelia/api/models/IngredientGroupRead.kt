/*
 * Serializable ingredient group with a group key, French name and order; the English name may be
 * absent and defaults to null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IngredientGroupRead (
  @SerialName(value = "group_key")
  val groupKey: String,
  @SerialName(value = "name_fr")
  val nameFr: String,
  val order: Int,
  @SerialName(value = "name_en")
  val nameEn: String? = null
)
