/*
 * Serializable model with a single integer field, minutes, encoded as a one-property object.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class MealReminderPut (
    val minutes: Int
)
