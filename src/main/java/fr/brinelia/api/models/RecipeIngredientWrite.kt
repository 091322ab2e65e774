package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
*
* Values: ingredientId,groupName,quantity,unit,quantityTextFr,preparationFr,notes,isOptional
*/

@Serializable
data class RecipeIngredientWrite (

    @SerialName(value = "ingredient_id")
    val ingredientId: kotlin.String,

    @SerialName(value = "group_name")
    val groupName: kotlin.String? = null,

    @SerialName(value = "is_optional")
    val isOptional: kotlin.Boolean? = false,

    @SerialName(value = "notes")
    val notes: kotlin.String? = null,

    @SerialName(value = "preparation_fr")
    val preparationFr: kotlin.String? = null,

    @SerialName(value = "quantity")
    val quantity: kotlin.Double? = null,

    @SerialName(value = "quantity_text_fr")
    val quantityTextFr: kotlin.String? = null,

    @SerialName(value = "unit")
    val unit: kotlin.String? = "g",

) {

}
