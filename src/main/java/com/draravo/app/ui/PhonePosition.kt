package com.draravo.app.ui

/** Where the phone is, as coordinates. See [rememberLocationAsker]. */
data class PhonePosition(val latitude: Double, val longitude: Double, val precise: Boolean)
