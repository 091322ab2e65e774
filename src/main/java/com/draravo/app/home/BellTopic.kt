package com.draravo.app.home

import fr.brinelia.api.models.ExpiringFoodRead
import kotlinx.datetime.LocalDate

/**
 * The items behind a bell badge.
 */
sealed interface BellTopic {
    /** Identity of this alert. */
    val keys: Set<String>

    /**
     * Repeated pantry items collapse, and an empty list gives no keys.
     */
    data class Expired(val foods: List<ExpiringFoodRead>) : BellTopic {
        override val keys: Set<String>
            get() = foods.map { "expired:${it.pantryItemId}" }.toSet()
    }

    /** The key names the list, not just the count. */
    data class Groceries(
        val count: Int,
        val listId: String?,
    ) : BellTopic {
        /**
         * The count is left out, so a changed count keeps the same key, and every null listId
         * shares one key.
         */
        override val keys: Set<String>
            get() = setOf("groceries:${listId.orEmpty()}")
    }

    data class Fridge(val foods: List<ExpiringFoodRead>) : BellTopic {
        override val keys: Set<String>
            get() = foods.map { "fridge:${it.pantryItemId}" }.toSet()
    }

    data class NextWeek(val day: LocalDate) : BellTopic {
        /** Keyed by the date. */
        override val keys: Set<String>
            get() = setOf("nextweek:$day")
    }
}
