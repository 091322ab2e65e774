package com.draravo.app

import com.draravo.app.usage.UsageLog

/**
 * Signale au journal d'usage l'affichage d'un écran.
 */
fun logScreen(
    usage: UsageLog,
    screenKey: String,
) {
    // The screen key is passed to the usage log unchanged.
    usage.screen(screenKey)
}
