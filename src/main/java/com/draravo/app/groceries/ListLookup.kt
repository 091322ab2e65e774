package com.draravo.app.groceries

/** Whether this phone already holds a grocery list */
sealed interface ListLookup {
    /** the list is here, with its id */
    data class Found(val listId: String) : ListLookup

    /** there is no list */
    data object None : ListLookup

    /** the list cannot be read right now */
    data object Unreachable : ListLookup
}
