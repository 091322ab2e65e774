/*
 * Serializable record describing an ingredient family: its code, English and French labels, and a
 * size read from the "size" field.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IngredientFamilyRead (
  @Serializable(IngredientFamilySerializer::class)
  val code: IngredientFamily,
  @SerialName(value = "label_en")
  val labelEn: String,
  @SerialName(value = "label_fr")
  val labelFr: String,
  @SerialName(value = "size")
  val propertySize: Int
)
