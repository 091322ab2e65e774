package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
*
* @param code Code européen (ex. E330)
* @param descriptionFr Description en français
* @param nameFr Nom en français
* @param riskLevel Niveau de risque
*/
@Serializable

data class AdditiveRead (

    /* Code européen (ex. E330) */
    @SerialName(value = "code")
    val code: kotlin.String,

    @SerialName(value = "description_fr")
    val descriptionFr: kotlin.String?,

    /* Nom en français */
    @SerialName(value = "name_fr")
    val nameFr: kotlin.String,

    /* Niveau de risque */
    @SerialName(value = "risk_level")
    val riskLevel: AdditiveRiskLevel

)
