/*
 * Holds fixed welcome-screen colours, each an ARGB literal whose leading FF byte makes it fully
 * opaque.
 */
package com.draravo.app.auth

import androidx.compose.ui.graphics.Color

/** The welcome screen's colours. */
internal object WelcomeColors {
    val background = Color(0xFFFDF4E9)
    val button = Color(0xFFA68BCF)
    val tagline = Color(0xFF3B3A5C)
    val link = Color(0xFF735BAA)
    val linkPressed = Color(0xFF624D90)
    val underline = Color(0xFFD9CCF0)
}
