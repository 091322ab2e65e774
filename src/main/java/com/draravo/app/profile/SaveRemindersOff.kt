package com.draravo.app.profile


import com.draravo.app.i18n.Strings

/**
 * Writes the turning off of reminders through [calls]. If it is not saved, the setting is put back
 * and the screen is told that there was no server answer.
 *
 * @param calls the store to write through.
 * @param wasOn the reminders setting to put back if the change is not saved.
 * @param onSay what the screen shows when it is not saved.
 * @param remindersOn sets the reminders setting the card reads.
 */
internal suspend fun saveRemindersOff(
  calls: KitchenCalls,
  wasOn: Boolean?,
  onSay: (String) -> Unit,
  s: Strings,
  remindersOn: (Boolean?) -> Unit,
): Unit {
  val saved: Boolean = calls.saveRemindersOn(false)
  // A saved write leaves remindersOn untouched; nothing here sets it to false, so the card keeps
  // what it already shows.
  if (!saved) {
    // wasOn may be null, so the card can go back to an unknown setting.
    remindersOn(wasOn)
    onSay(s.noServerAnswer)
  }
}
