package fr.brinelia.api.models

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Corps de requête pour marquer un plat comme cuisiné.
 */
@Serializable
data class MarkCookedRequest(
    @SerialName("member_id") val memberId: String,
    @SerialName("cooked_on") val cookedOn: LocalDate? = null,
    @SerialName("leftover_portions") val leftoverPortions: Int? = 0,
    @SerialName("leftover_storage") val leftoverStorage: LeftoverStorage? = null,
    @SerialName("servings_cooked") val servingsCooked: Int? = null,
)
