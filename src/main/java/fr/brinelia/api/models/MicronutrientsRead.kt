package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Micronutrient amounts (mg or µg as the name says); an unknown amount is null, so an empty
 * object decodes too.
 */
@Serializable
data class MicronutrientsRead(
    @SerialName("calcium_mg") val calciumMg: Double? = null,
    @SerialName("folate_ug") val folateUg: Double? = null,
    @SerialName("iron_mg") val ironMg: Double? = null,
    @SerialName("magnesium_mg") val magnesiumMg: Double? = null,
    @SerialName("potassium_mg") val potassiumMg: Double? = null,
    @SerialName("vitamin_a_ug") val vitaminAUg: Double? = null,
    @SerialName("vitamin_b12_ug") val vitaminB12Ug: Double? = null,
    @SerialName("vitamin_c_mg") val vitaminCMg: Double? = null,
    @SerialName("vitamin_d_ug") val vitaminDUg: Double? = null,
    @SerialName("zinc_mg") val zincMg: Double? = null,
)
