package com.draravo.app.profile


import com.draravo.app.i18n.Strings

/**
 * Writes one kitchen change through [calls] and counts a reload if it is saved.
 * If it is not saved, the screen is told that there was no server answer.
 *
 * @param calls the store to write through.
 * @param change the one change to write.
 * @param onSay what the screen shows when it is not saved.
 * @param reloads reads the sheets again; called once the change is saved.
 */
internal suspend fun saveKitchenChange(
  calls: KitchenCalls,
  change: KitchenChange,
  onSay: (String) -> Unit,
  s: Strings,
  reloads: () -> Unit,
): Unit {
  val saved: Boolean? = calls.save(change)
  // Both false and null count as not saved, so a null answer also shows the no-answer message;
  // only true adds to the reload count.
  if (saved == true) {
    reloads()
  } else {
    onSay(s.noServerAnswer)
  }
}
