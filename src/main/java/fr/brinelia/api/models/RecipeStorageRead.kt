/*
 * Holds a recipe's storage details as JSON with snake_case keys mapped by SerialName; every field
 * except freezerFriendly may be null.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class RecipeStorageRead(
    @SerialName("food_safety_notes_fr") val foodSafetyNotesFr: String?,
    @SerialName("freezer_days") val freezerDays: Int?,
    @SerialName("freezer_friendly") val freezerFriendly: Boolean,
    @SerialName("fridge_days") val fridgeDays: Int?,
    @SerialName("reheat_instructions_fr") val reheatInstructionsFr: String?,
)
