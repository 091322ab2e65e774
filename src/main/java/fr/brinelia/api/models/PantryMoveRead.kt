package fr.brinelia.api.models

import kotlinx.serialization.Serializable

/**
 * Result of a move. `source` is what is left in the source section, or null;
 * `target` is the destination item.
 */
@Serializable
data class PantryMoveRead (

    val source: PantryItemRead?,

    val target: PantryItemRead

)
