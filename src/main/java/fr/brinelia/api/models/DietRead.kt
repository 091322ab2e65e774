/*
 * Holds one diet decoded from JSON, mapping snake_case keys to properties; a missing name_en stays
 * null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DietRead (

    val code: kotlin.String,

    @SerialName(value = "diet_type_id")
    val dietTypeId: kotlin.String,

    @SerialName(value = "name_fr")
    val nameFr: kotlin.String,

    @SerialName(value = "name_en")
    val nameEn: kotlin.String? = null

)
