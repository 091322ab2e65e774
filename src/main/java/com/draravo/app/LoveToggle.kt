package com.draravo.app

import com.draravo.app.i18n.Strings
import com.draravo.app.recipes.RecipeLoves
import com.draravo.app.ui.SilentMessages

// Toggles the love on a recipe and tells the user when the server did not answer.
suspend fun toggleLove(
    recipeLoves: RecipeLoves,
    recipe: String,
    sendLove: suspend (String, Boolean) -> Boolean,
    snackbar: SilentMessages,
    s: Strings,
) {
    val ok = recipeLoves.toggle(recipe, null, sendLove)
    // A successful toggle stays silent; only a false result shows a message.
    if (!ok) {
        snackbar.showSnackbar(s.serverNoAnswer)
    }
}
