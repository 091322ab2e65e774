package com.draravo.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.draravo.app.i18n.FrStrings
import com.draravo.app.i18n.Strings

/** Fournit la langue de l'interface aux écrans. */
val LocalStrings: ProvidableCompositionLocal<Strings> = staticCompositionLocalOf<Strings> { FrStrings }

/** Accès concis aux libellés dans les composables. */
val texts: Strings
    /**
     * Readable only during composition; without a provider above, it returns FrStrings.
     */
    @Composable get() = LocalStrings.current
