package com.draravo.app

/**
 * Android actual: returns a fresh AndroidPlatform on every call.
 */
actual fun getPlatform(): Platform = AndroidPlatform()
