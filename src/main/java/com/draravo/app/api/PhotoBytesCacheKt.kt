@file:JvmName("PhotoBytesCacheKt")

package com.draravo.app.api

/** Default size bound for [PhotoBytesCache]: 32 MB. */
const val PHOTO_CACHE_BYTES: Int = 32 * 1024 * 1024
