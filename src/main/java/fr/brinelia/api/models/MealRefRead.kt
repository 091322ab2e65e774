/*
 * Pairs a date with a title, the title being read from the title_fr key.
 */
package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class MealRefRead(val date: LocalDate, @SerialName(value = "title_fr") val titleFr: String)
