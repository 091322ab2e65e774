package com.draravo.app

import com.draravo.app.i18n.Strings
import com.draravo.app.ui.SilentMessages

/**
 * Show the groceries-validated message, using its offline variant when [offline] is set.
 */
internal suspend fun showGroceriesValidatedMessage(
    snackbar: SilentMessages,
    offline: Boolean,
    strings: Strings,
) {
    // Only the text depends on offline; both variants go through the same snackbar.
    snackbar.showSnackbar(
        if (offline) strings.home.groceriesValidatedOffline else strings.home.groceriesValidated,
    )
}
