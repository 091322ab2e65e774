package com.draravo.app.theme

import androidx.compose.runtime.Composable

/** Façade de style : `MadeleineTheme.colors.primary`. */
object MadeleineTheme {
    val colors: MadeleinePalette
        /**
         * Composable getter, so it can only be read from composable code.
         */
        @Composable get() = localPalette.current
}
