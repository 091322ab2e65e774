package com.draravo.app.profile


import com.draravo.app.i18n.Strings
import com.draravo.app.onboarding.MealReminder

/**
 * Writes the chosen reminder, then switches reminders on if they were off.
 *
 * If any write is not saved, the reminder and the reminders setting are put back to what they were
 * and the screen is told that there was no server answer.
 *
 * @param calls the store to write through.
 * @param chosen the reminder that was picked.
 * @param wasOn the reminders setting to put back if the change is not saved.
 * @param before the reminder that was showing before the change.
 * @param onSay what the screen shows when it is not saved.
 * @param reminder sets the reminder the card reads.
 * @param remindersOn sets the reminders setting the card reads.
 */
internal suspend fun saveReminderChoice(
  calls: KitchenCalls,
  chosen: MealReminder,
  wasOn: Boolean?,
  before: MealReminder?,
  onSay: (String) -> Unit,
  s: Strings,
  reminder: (MealReminder?) -> Unit,
  remindersOn: (Boolean?) -> Unit,
): Unit {
  val timeSaved: Boolean = calls.saveReminder(chosen)
  if (!timeSaved) {
    reminder(before)
    remindersOn(wasOn)
    onSay(s.noServerAnswer)
    // Returning here means reminders are never switched on when the reminder itself was not saved.
    return
  }
  // Only an explicit false starts the switch; null or true leaves the setting alone, so an unknown
  // setting is never turned on here.
  if (wasOn == false) {
    val switchSaved: Boolean = calls.saveRemindersOn(true)
    if (!switchSaved) {
      reminder(before)
      remindersOn(wasOn)
      onSay(s.noServerAnswer)
    }
  }
}
