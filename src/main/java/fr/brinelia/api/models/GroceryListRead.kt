/*
 * Models a grocery list decoded from snake_case JSON by kotlinx.serialization; only sections has a
 * default, so under default settings it alone may be absent from input.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroceryListRead(
    @SerialName("grocery_list_id") val groceryListId: String,
    @SerialName("household_id") val householdId: String,
    @SerialName("is_completed") val isCompleted: Boolean,
    val items: List<GroceryItemRead>,
    @SerialName("meal_plan_id") val mealPlanId: String?,
    val name: String?,
    val sections: List<GrocerySectionRead>? = null
)
