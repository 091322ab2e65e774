/*
 * Holds one palette color with its role label and display name.
 */
package com.draravo.app.theme

import androidx.compose.ui.graphics.Color

/**
 * Nothing checks role against a palette's colorNames keys.
 */
data class Swatch(val role: String, val colorName: String, val color: Color)
