/*
 * Shows the localized calendarDenied profile string as a snackbar message.
 */
package com.draravo.app

import com.draravo.app.i18n.Strings
import com.draravo.app.ui.SilentMessages

suspend fun showCalendarDenied(snackbar: SilentMessages, strings: Strings) {
    snackbar.showSnackbar(strings.profile.calendarDenied)
}
