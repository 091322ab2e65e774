package com.draravo.app.ui

import androidx.compose.ui.graphics.ImageBitmap

/**
 * What a pin draws: a [logo], if there is one, and its [letters].
 */
internal data class PinLook(val logo: ImageBitmap?, val letters: String)
