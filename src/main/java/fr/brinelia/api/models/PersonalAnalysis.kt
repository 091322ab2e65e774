/*
 * Serializable result holding a label, reasons, a status, and a nullable band and score.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class PersonalAnalysis (

    val band: String?,

    val label: String,

    val reasons: List<String>,

    val score: Int?,

    val status: PersonalScoreStatus
)
