/*
 * Same two fields and JSON names as SubstitutionChoice; neither has a default, so decoding
 * requires both.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubstitutionChoiceRead(

    @SerialName(value = "substitute_ingredient_id")
    val substituteIngredientId: String,

    @SerialName(value = "target_line_key")
    val targetLineKey: String,

)
