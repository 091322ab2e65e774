/*
 * Serializable model with a single integer minutes field, shaped the same as MealReminderPut.
 */
package fr.brinelia.api.models

import kotlinx.serialization.Serializable

@Serializable
data class MealReminderRead (
    val minutes: Int
)
