package com.draravo.app.ui

import java.util.Locale

/** The phone's language code, such as "fr", from its default locale; the app's language falls back on it. */
fun deviceLanguage(): String = Locale.getDefault().language

/** The phone's country code, such as "FR", from its default locale; empty when the locale names none. */
fun deviceRegion(): String = Locale.getDefault().country
