package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param ingredientId
 * @param ingredientName
 * @param kind
 * @param storage
 * @param ingredientNameEn Ingredient English name.
 * @param itemId Pantry item row id.
 * @param outcome
 * @param quantity Quantity moved.
 * @param unit Quantity unit label.
 */
@Serializable
public data class PantryChangeRead(

  @SerialName(value = "ingredient_id") public val `ingredientId`: kotlin.String,

  @SerialName(value = "ingredient_name") public val `ingredientName`: kotlin.String,

  @SerialName(value = "kind") public val `kind`: fr.brinelia.api.models.PantryChangeKind,

  @SerialName(value = "storage") public val `storage`: fr.brinelia.api.models.PantryStorage,

  /* Ingredient English name. */
  @SerialName(value = "ingredient_name_en") public val `ingredientNameEn`: kotlin.String? = null,

  /* Pantry item row id. */
  @SerialName(value = "item_id") public val `itemId`: kotlin.String? = null,

  @SerialName(value = "outcome") public val `outcome`: fr.brinelia.api.models.PantryOutcome? = null,

  /* Quantity moved. */
  @SerialName(value = "quantity") public val `quantity`: kotlin.Double? = null,

  /* Quantity unit label. */
  @SerialName(value = "unit") public val `unit`: kotlin.String? = null
)
