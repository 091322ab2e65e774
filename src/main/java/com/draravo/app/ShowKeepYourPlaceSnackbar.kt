/*
 * Shows the keep-your-place text from the home strings as a snackbar.
 */
package com.draravo.app

import com.draravo.app.i18n.Strings
import com.draravo.app.ui.SilentMessages

suspend fun showKeepYourPlaceSnackbar(snackbar: SilentMessages, strings: Strings) {
    snackbar.showSnackbar(strings.home.keepYourPlace)
}
