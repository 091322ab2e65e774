package com.draravo.app.theme

import androidx.compose.ui.graphics.Color

/** Code hexadecimal "#RRGGBB" de la couleur, sans l'alpha. */
fun Color.toHex(): String =
    "#" + (value shr 32).toLong().and(0xFFFFFFL).toString(16).uppercase().padStart(6, '0')
