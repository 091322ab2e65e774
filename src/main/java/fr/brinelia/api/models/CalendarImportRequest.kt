package fr.brinelia.api.models

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 
 *
 * @param icsContent Contenu brut du fichier .ics
 */
@Serializable

data class CalendarImportRequest (

    /* Contenu brut du fichier .ics */
    @SerialName(value = "ics_content") @Required val icsContent: kotlin.String

)
