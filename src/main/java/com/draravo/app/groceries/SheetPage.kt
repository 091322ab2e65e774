package com.draravo.app.groceries

/** Which face of the sheet is up. */
private enum class SheetPage { RECIPE, NUTRITION }
