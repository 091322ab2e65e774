/*
 * Shows the localized calendarNone profile string through the same snackbar as the other calendar
 * messages.
 */
package com.draravo.app

import com.draravo.app.i18n.Strings
import com.draravo.app.ui.SilentMessages

suspend fun showCalendarNone(snackbar: SilentMessages, strings: Strings) {
    snackbar.showSnackbar(strings.profile.calendarNone)
}
