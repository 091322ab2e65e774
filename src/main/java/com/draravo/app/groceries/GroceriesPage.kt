package com.draravo.app.groceries

/** The two pages of the groceries surface: **LIST** and **ROUTE**. */
internal enum class GroceriesPage { LIST, ROUTE }
