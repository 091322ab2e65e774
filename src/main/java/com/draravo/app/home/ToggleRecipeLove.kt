package com.draravo.app.home

import com.draravo.app.i18n.Strings
import com.draravo.app.onboarding.MenuRow
import com.draravo.app.recipes.RecipeLoves
import com.draravo.app.ui.SilentMessages

/**
 * Like/unlike a recipe. When the server does not confirm the change,
 * a notice is shown.
 */
suspend fun toggleRecipeLove(
    loves: RecipeLoves,
    row: MenuRow,
    sendLove: suspend (recipeId: String, loved: Boolean) -> Boolean,
    snackbar: SilentMessages,
    strings: Strings,
) {
    // A false result from toggle means the change was not confirmed; only then does the notice
    // appear.
    if (!loves.toggle(row.recipeId, null, sendLove)) {
        snackbar.showSnackbar(strings.serverNoAnswer)
    }
}
