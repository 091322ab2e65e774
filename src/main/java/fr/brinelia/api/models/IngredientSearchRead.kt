/*
 * Holds one ingredient from a search result; kotlinx.serialization maps the snake_case JSON keys
 * to these properties through the SerialName annotations.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only groupSize and nameEn declare a default of null, so they are the only fields that can be
 * left out of the input.
 */
@Serializable
public data class IngredientSearchRead(
  public val aisle: String?,
  @SerialName("default_unit")
  public val defaultUnit: String?,
  @SerialName("icon_url")
  public val iconUrl: String?,
  public val id: String,
  @SerialName("image_url")
  public val imageUrl: String?,
  @SerialName("name_fr")
  public val nameFr: String,
  @SerialName("group_size")
  public val groupSize: Int? = null,
  @SerialName("name_en")
  public val nameEn: String? = null,
)
