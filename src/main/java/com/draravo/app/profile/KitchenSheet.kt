package com.draravo.app.profile

/** The kitchen setting whose sheet is open. */
internal enum class KitchenSheet {
  /**
   * The kitchen screen opens these sheets.
   */
  COOK_TIME,
  BUDGET,
}
