/*
 * Holds one nutrient reading decoded from JSON: its key, French label, numeric value with unit,
 * and an optional level with its label.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only level and levelLabel accept null, and no property has a default, so decoding fails when any
 * non-null key is absent.
 */
@Serializable

data class NutrientLevelRead (

    @SerialName(value = "key") val key: kotlin.String,
    @SerialName(value = "label_fr") val labelFr: kotlin.String,
    @SerialName(value = "level") val level: kotlin.String?,
    @SerialName(value = "level_label") val levelLabel: kotlin.String?,
    @SerialName(value = "unit") val unit: kotlin.String,
    @SerialName(value = "value") val value: kotlin.Double

)
