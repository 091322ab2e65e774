package com.draravo.app.i18n

/** The two languages the project ships. */
public enum class Lang(public val code: String) { FR("fr"), EN("en") }
