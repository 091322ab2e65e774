/*
 * Builds the app's Compose theme from a MadeleinePalette. MadeleineTheme maps part of the palette
 * onto a Material 3 light color scheme, pairs it with a mostly Nunito typography, and publishes
 * the full palette through LocalPalette. Code inside the theme reads colors through
 * MadeleineTheme.colors or the top-level palette property, and both return LocalPalette.current.
 * Outside any MadeleineTheme call, those reads get Palettes.maquette, the default given to the
 * composition local.
 */
package com.draravo.app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import draravo.sharedui.generated.resources.Res
import draravo.sharedui.generated.resources.nunito_400
import draravo.sharedui.generated.resources.nunito_600
import draravo.sharedui.generated.resources.nunito_700
import draravo.sharedui.generated.resources.nunito_800

import org.jetbrains.compose.resources.Font

/** Façade de style : `MadeleineTheme.colors.primary`. */
object MadeleineTheme {
    val colors: MadeleinePalette
        @Composable get() = LocalPalette.current
}

/**
 * Being static, a change to the provided palette recomposes the whole provider subtree instead of
 * tracking individual readers.
 */
val LocalPalette: ProvidableCompositionLocal<MadeleinePalette> = staticCompositionLocalOf { Palettes.maquette }

/** The palette in force, read as `palette.title`; the same as [MadeleineTheme.colors]. */
val palette: MadeleinePalette
    @Composable get() = LocalPalette.current

/**
 * Famille Nunito, chargee depuis les ressources Compose (graisses 400 a 800).
 */
@Composable
fun nunito(): FontFamily = FontFamily(
    Font(Res.font.nunito_400, FontWeight.Normal),
    Font(Res.font.nunito_600, FontWeight.SemiBold),
    Font(Res.font.nunito_700, FontWeight.Bold),
    Font(Res.font.nunito_800, FontWeight.ExtraBold),
)

@Composable
private fun madeleineTypography(): Typography {
    val fam = nunito()
    // Material defaults; only bodySmall is derived from them, so it keeps the default font rather
    // than Nunito.
    val base = Typography()
    // Styles not passed here keep Material defaults. Em line heights scale with font size:
    // bodyLarge gives 17 sp × 1.4 = 23.8 sp, and bodySmall at 12 sp would give 16 sp.
    return Typography(
        displaySmall = TextStyle(fontFamily = fam, fontWeight = FontWeight.ExtraBold, fontSize = 32.sp),
        headlineSmall = TextStyle(fontFamily = fam, fontWeight = FontWeight.ExtraBold, fontSize = 26.sp, lineHeight = 32.sp),
        titleMedium = TextStyle(fontFamily = fam, fontWeight = FontWeight.Bold, fontSize = 18.sp),
        bodyLarge = TextStyle(fontFamily = fam, fontWeight = FontWeight.SemiBold, fontSize = 17.sp, lineHeight = 1.4.em),
        bodyMedium = TextStyle(fontFamily = fam, fontWeight = FontWeight.SemiBold, fontSize = 15.sp),
        bodySmall = base.bodySmall.copy(lineHeight = 1.3333334f.em),
        labelLarge = TextStyle(fontFamily = fam, fontWeight = FontWeight.ExtraBold, fontSize = 18.sp),
        labelMedium = TextStyle(fontFamily = fam, fontWeight = FontWeight.ExtraBold, fontSize = 15.sp, letterSpacing = 0.04.em),
        labelSmall = TextStyle(fontFamily = fam, fontWeight = FontWeight.Bold, fontSize = 13.sp),
    )
}

@Composable
fun MadeleineTheme(
    palette: MadeleinePalette = Palettes.maquette,
    content: @Composable () -> Unit,
) {
    // Only eight slots come from the palette; the rest keep lightColorScheme defaults. Both
    // onBackground and onSurface use title.
    val scheme = lightColorScheme(
        primary = palette.primary,
        onPrimary = palette.onPrimary,
        secondary = palette.secondary,
        onSecondary = palette.onSecondary,
        background = palette.background,
        onBackground = palette.title,
        surface = palette.surface,
        onSurface = palette.title,
    )
    // Palette roles without a Material slot, such as accent or accentSoft, are reachable only through
    // LocalPalette.
    CompositionLocalProvider(LocalPalette provides palette) {
        // madeleineTypography calls nunito(), so the font family is built during composition from
        // Compose resources.
        MaterialTheme(
            colorScheme = scheme,
            typography = madeleineTypography(),
            content = content,
        )
    }
}
