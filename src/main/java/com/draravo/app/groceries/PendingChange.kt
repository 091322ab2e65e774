/*
 * Models queued item edits as a sealed set of serializable variants; kotlinx.serialization tags
 * each encoded value with its SerialName, so an encoded edit decodes back to the right variant.
 */
package com.draravo.app.groceries

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One pending edit of an item, serialized under its type name. */
@Serializable
sealed interface PendingChange {
    @Serializable @SerialName("quantity") data class Quantity(val itemId: String, val quantity: Double) : PendingChange

    @Serializable @SerialName("bought") data class Bought(val itemId: String, val bought: Boolean) : PendingChange

    @Serializable @SerialName("removed") data class Removed(val itemId: String, val removed: Boolean) : PendingChange

    /**
     * Finish has no fields, so its encoded form holds only the type tag.
     */
    @Serializable @SerialName("finish") data object Finish : PendingChange
}
