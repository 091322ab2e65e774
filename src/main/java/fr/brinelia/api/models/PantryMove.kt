package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * Move one pantry item between sections, optionally partially. `storage` is the
 * section to move the item to. `quantity` (+ `unit`) is how much to move; omit it to
 * move the whole item.
 */
@Serializable
data class PantryMove (

    @Serializable(with = PantryStorageSerializer::class)
    val storage: PantryStorage,

    val quantity: Double? = null,

    val unit: String? = null

)
