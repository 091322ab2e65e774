package com.draravo.app

import androidx.compose.ui.graphics.ImageBitmap

import org.jetbrains.compose.resources.decodeToImageBitmap

/** Pure decode boundary: null on bad/undecodable bytes. */
internal fun photoDecode(bytes: ByteArray): ImageBitmap? = runCatching { bytes.decodeToImageBitmap() }.getOrNull()
