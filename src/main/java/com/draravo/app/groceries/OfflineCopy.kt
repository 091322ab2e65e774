package com.draravo.app.groceries

import fr.brinelia.api.models.GroceryListRead

import kotlinx.serialization.Serializable

/**
 * One list as kept on this phone, together with its pending changes
 */
@Serializable
data class OfflineCopy(
    val list: GroceryListRead,
    val pending: List<PendingChange> = emptyList(),
)
