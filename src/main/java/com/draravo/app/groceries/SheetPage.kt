package com.draravo.app.groceries

/** Which face of the sheet is up. */
internal enum class SheetPage { RECIPE, NUTRITION }
