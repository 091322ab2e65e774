package com.draravo.app

/**
 * Which pane of the auth screen is showing.
 */
internal enum class AuthPage { LOGIN, FORGOT, EMAIL, PASSWORD }
