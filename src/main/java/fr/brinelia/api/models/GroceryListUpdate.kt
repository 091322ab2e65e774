/*
 * Serializable payload carrying only the completion flag, encoded under the is_completed key.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroceryListUpdate(
    @SerialName("is_completed") val isCompleted: Boolean
)
