package com.draravo.app.groceries

/** Which of the three trip buttons the list shows. */
enum class ShoppingButton {
    /**
     * Declaration order fixes each constant's ordinal and its place in entries.
     */
    ORDER_ONLINE,
    STORE_MODE,
    CHOOSE_STORE,
}
