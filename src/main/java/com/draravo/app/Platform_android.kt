package com.draravo.app

/**
 * Returns a fresh AndroidPlatform on every call.
 */
fun getPlatform(): Platform = AndroidPlatform()
