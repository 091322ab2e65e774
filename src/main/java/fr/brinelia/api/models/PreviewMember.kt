/*
 * Groups optional member data for a preview; if allergies, banned_ingredients, diets or profile is
 * missing from the JSON, it decodes as null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PreviewMember(
    val allergies: AllergiesPut? = null,
    @SerialName("banned_ingredients") val bannedIngredients: BannedIngredientsPut? = null,
    val diets: DietsPut? = null,
    val profile: HouseholdMemberCreate? = null,
)
