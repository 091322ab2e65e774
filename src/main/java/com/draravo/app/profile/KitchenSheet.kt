package com.draravo.app.profile

/** The kitchen setting whose sheet is open. */
private enum class KitchenSheet {
  /**
   * The enum is private to this file, so only code here can open these sheets.
   */
  COOK_TIME,
  BUDGET,
}
