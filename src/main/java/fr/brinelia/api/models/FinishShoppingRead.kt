/*
 * Carries the JSON result of finishing a grocery list, mapping its snake_case keys to Kotlin
 * properties through SerialName.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing xp_awarded key decodes as 0, while an explicit JSON null gives null.
 */
@Serializable
data class FinishShoppingRead(
    @SerialName("freeze_suggestions")
    val freezeSuggestions: List<FreezeSuggestionRead>,

    @SerialName("grocery_list_id")
    val groceryListId: String,

    val incompatible: List<String>,

    @SerialName("is_completed")
    val isCompleted: Boolean,

    @SerialName("stocked_count")
    val stockedCount: Int,

    @SerialName("xp_awarded")
    val xpAwarded: Int? = 0
)
