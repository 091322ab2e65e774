/*
 * Serializable ingredient reference with an optional quantity; a missing unit field decodes as
 * "g", while an explicit null stays null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImportedRecipeIngredient (

    @SerialName("ingredient_id")
    val ingredientId: String,

    val quantity: Double? = null,

    val unit: String? = "g"

)
