/*
 * Holds optional changes to a grocery item, with every field nullable and null by default.
 */
package fr.brinelia.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the two boolean flags take snake_case JSON names.
 */
@Serializable
data class GroceryItemUpdate(
    @SerialName("is_checked") val isChecked: Boolean? = null,
    @SerialName("is_removed") val isRemoved: Boolean? = null,
    val notes: String? = null,
    val quantity: Double? = null,
    val unit: String? = null,
)
